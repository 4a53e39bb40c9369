package com.melrorix.dfs.ec.common.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HPRequest over the in-house HTTP layer (protocol.network), as the main screen and the widgets call it. */
@RunWith(RobolectricTestRunner.class)
public class HPRequestTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void mainPopupAndWidgetSearchWordsComeFromTheEcApi() throws Exception {
        HPRequest request = new HPRequest(RuntimeEnvironment.getApplication());

        MainPopupRes popup = request.getMainPopup();
        assertEquals(ECConstants.uriManager.ecBasePathUrl() + "/event/main", popup.getUrl());

        WidgetSearchTxtRes words = request.getWidgetSearchTxtThread();
        assertTrue(words.getArrSearchTxt().contains("lipstick"));
    }
}
