package com.melrorix.dfs.ec.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.ECConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which service's screen a link belongs to, as the web views ask before they load it. */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceNavigatorTest {

    @Test
    public void linksArePickedByTheirServiceHost() {
        AppUriManager uri = ECConstants.uriManager;
        assertEquals("ec", CommonServiceNavigator.checkGoOtherServiceUrl(uri.ecBasePathUrl() + "/cart"));
        assertEquals("tipping", CommonServiceNavigator.checkGoOtherServiceUrl(uri.tpBaseUrl() + "/main"));
        assertEquals("ltrip", CommonServiceNavigator.checkGoOtherServiceUrl(uri.trBaseUrl() + "/shop"));
        // the EC login page is not handed to another screen, and app-scheme links are left to the app
        assertNull(CommonServiceNavigator.checkGoOtherServiceUrl(uri.URL_EC_LOGIN));
        assertNull(CommonServiceNavigator.checkGoOtherServiceUrl(ECConstants.locale.appScheme() + "://open"));
    }
}
