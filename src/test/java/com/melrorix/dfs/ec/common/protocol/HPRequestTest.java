/*
 * Calls HPRequest.getMainPopup on the test thread against the stub server, and checks the popup
 * URL it returns.
 */
package com.melrorix.dfs.ec.common.protocol;

import static org.junit.Assert.assertEquals;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HPRequest over the in-house HTTP layer (protocol.network), as the main screen calls it. */
@RunWith(RobolectricTestRunner.class)
public class HPRequestTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void mainPopupComesFromTheEcApi() throws Exception {
        HPRequest request = new HPRequest(RuntimeEnvironment.getApplication());

        MainPopupRes popup = request.getMainPopup();
        // The expected URL is built from ecBasePathUrl, so the check follows whatever base the
        // app's URI manager points at.
        assertEquals(ECConstants.uriManager.ecBasePathUrl() + "/event/main", popup.getUrl());
    }
}
