/*
 * Robolectric tests for the web screens reached by intent action and for the CS popup. Screens are
 * started through resolved(), so each test also checks that the manifest maps the action to the
 * expected activity. Page bridges are fetched from the shadow WebView under a name the code keeps
 * hidden and are then called directly, as page script would call them, with the effect read back
 * from the stored login settings. The CS popup tests cover loading, closing with a result,
 * downloads, permission requests and full-screen video.
 */
package com.zenridor.melrorixCnMobile.srewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.CommMainActivity;
import com.zenridor.melrorixCnMobile.cs.activity.CSPopupWebViewActivity;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ixnodex.osd.common.pntsdk.ActionManager;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import ixnodex.osd.common.sharedpre.File_Setting;

/** The web screens reached by action (S-Rewards, the community) and the CS popup, and their page bridges. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebBridgesTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so requests the web screens make have a server to answer
        // them.
        stubserver.StubServer.ensureRunning();
    }

    /**
     * Builds an intent for the action limited to the app's package, asks the package manager which
     * activity handles it, fails with the action as the message if none does, and returns the
     * intent pinned to that class. A test therefore fails here if the manifest stops mapping an
     * action.
     */
    private static Intent resolved(String action) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(action, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void sRewardsLoadsItsSiteAndKeepsThePagesLogin() {
        Intent intent = resolved(ActionManager.quickmenusrewards(RuntimeEnvironment.getApplication()));
        // The quick-menu rewards action must land on SRewardsMainActivity.
        assertEquals(SRewardsMainActivity.class.getName(), intent.getComponent().getClassName());
        SRewardsMainActivity screen = Robolectric.buildActivity(SRewardsMainActivity.class, intent).setup().get();

        // The first page loaded is under the site path from resources.
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().startsWith(screen.getString(R.string.srewardsWebServicePath)));
        // The WebView must refuse mixed content, so http resources are not loaded into the https
        // site.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
        com.zenridor.melrorixCnMobile.srewards.util.JsInterface bridge = (com.zenridor.melrorixCnMobile.srewards.util.JsInterface)
                shadowOf(screen.webView).getJavascriptInterface(LoginDTO.decodeXor(""));
        // A page-side login call; the two checks below show its id and token end up in the app's
        // stored settings.
        bridge.putLoginInfo("ada", "token-1", 1);
        assertEquals("ada", File_Setting.getLoginId(screen));
        assertEquals("token-1", File_Setting.getToken(screen));
    }

    @Test
    public void sRewardsKeepsOnlyItsOwnHostsInTheApp() {
        SRewardsMainActivity screen = Robolectric.buildActivity(SRewardsMainActivity.class,
                resolved(ActionManager.quickmenusrewards(RuntimeEnvironment.getApplication()))).setup().get();
        // Both of the site's own hosts stay inside the app.
        assertTrue(screen.isValidUrl("https://m-rewards.storefront-cn.example/event?id=7"));
        assertTrue(screen.isValidUrl("https://m.storefront-cn.example/estore/kr/zh"));
        // a share page of another site that carries the rewards address in its query opens outside
        assertFalse(screen.isValidUrl("https://share.social.example/post?u=https://m-rewards.storefront-cn.example/event"));
    }

    @Test
    public void communityBridgeRenewsTheTokenOfTheSameLogin() {
        Intent intent = resolved(ActionManager.quickmenusecondaction(RuntimeEnvironment.getApplication()));
        CommMainActivity screen = Robolectric.buildActivity(CommMainActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webViewComm);
        com.zenridor.melrorixCnMobile.communication.util.JsInterface bridge = (com.zenridor.melrorixCnMobile.communication.util.JsInterface)
                shadowOf(web).getJavascriptInterface(LoginDTO.decodeXor(""));

        // Two calls for the same login: the second must replace the stored token, not be skipped
        // because the id is unchanged.
        bridge.putLoginInfo("ada", "old", 0);
        bridge.putLoginInfo("ada", "new", 1);
        assertEquals("new", File_Setting.getToken(screen));
        // Logout clears the stored login id.
        bridge.logout();
        assertEquals("", File_Setting.getLoginId(screen));
    }

    @Test
    public void backFromTheCommunityReturnsToSRewards() {
        Navigator.clearNavigatorList(); // a process's state: no screens yet, no double-click guard left by an earlier test
        // Sets the static isDelayClick flag directly, since it is process-wide and an earlier test
        // may have left it in either state.
        org.robolectric.util.ReflectionHelpers.setStaticField(ixnodex.osd.common.utils.OBtnUtils.class, "isDelayClick", true);
        // The rewards screen is started first, so it comes before the community screen in this
        // process.
        Robolectric.buildActivity(SRewardsMainActivity.class, resolved(ActionManager.quickmenusrewards(RuntimeEnvironment.getApplication()))).setup();
        CommMainActivity screen = Robolectric.buildActivity(CommMainActivity.class,
                resolved(ActionManager.quickmenusecondaction(RuntimeEnvironment.getApplication()))).setup().get();

        screen.onBackPressed();
        // One second of looper time lets any delayed step of the back handling run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent reload = shadowOf(screen).getNextStartedActivity();
        // The returned intent carries an action, so it is resolved again to check that it leads to
        // the rewards screen.
        assertEquals(SRewardsMainActivity.class.getName(), resolved(reload.getAction()).getComponent().getClassName());
    }

    @Test
    public void csPopupLoadsTheGivenPageAndReturnsOnClose() {
        // The page address goes under the popup's extra key, which the code keeps hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPopupWebViewActivity.class)
                .putExtra(LoginDTO.decodeXor(""), "https://cs.storefront-cn.example/cs/cn/zh/main");
        CSPopupWebViewActivity popup = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();

        assertEquals("https://cs.storefront-cn.example/cs/cn/zh/main",
                shadowOf((WebView) popup.findViewById(R.id.cs_popup_webview)).getLastLoadedUrl());
        // Closing from the page must report RESULT_OK and finish the popup.
        popup.closePopupWebview("done");
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void csPopupPassesOverADownloadLinkWithoutAFileName() {
        // Granting storage permission first makes the download go past the permission request into
        // its own handling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPopupWebViewActivity.class)
                .putExtra(LoginDTO.decodeXor(""), "https://cs.storefront-cn.example/cs/cn/zh/main");
        CSPopupWebViewActivity popup = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();

        // An empty content disposition means the link has no file name; the popup must handle that
        // without closing.
        shadowOf((WebView) popup.findViewById(R.id.cs_popup_webview)).getDownloadListener().onDownloadStart(
                "https://cs.storefront-cn.example/cs/cn/zh/notice.jpg", "Mozilla/5.0", "", "image/jpeg", 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isFinishing());
    }

    /** The first photo attach and the first download ask for their permissions rather than sending the user to the settings. */
    @Test
    public void csPopupAsksForPermissionsTheFirstTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPopupWebViewActivity.class)
                .putExtra(LoginDTO.decodeXor(""), "https://cs.storefront-cn.example/cs/cn/zh/main");
        CSPopupWebViewActivity popup = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();

        // No permission is granted in this test, so each action requests one: 110 for the photo
        // attach, 111 for the download.
        popup.showPhotoLibrary("");
        assertEquals(110, shadowOf(popup).getLastRequestedPermission().requestCode);
        shadowOf((WebView) popup.findViewById(R.id.cs_popup_webview)).getDownloadListener().onDownloadStart(
                "https://cs.storefront-cn.example/cs/cn/zh/notice.jpg", "Mozilla/5.0", "", "image/jpeg", 0);
        assertEquals(111, shadowOf(popup).getLastRequestedPermission().requestCode);
    }

    @Test
    public void csPopupShowsAPageVideoFullScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSPopupWebViewActivity.class)
                .putExtra(LoginDTO.decodeXor(""), "https://cs.storefront-cn.example/cs/cn/zh/main");
        CSPopupWebViewActivity popup = Robolectric.buildActivity(CSPopupWebViewActivity.class, intent).setup().get();
        // A plain View stands for the page's video view; only its new parent is checked.
        android.view.View video = new android.view.View(popup);

        shadowOf((WebView) popup.findViewById(R.id.cs_popup_webview)).getWebChromeClient().onShowCustomView(video, () -> { });

        // A parent shows that onShowCustomView attached the view to the screen's hierarchy.
        assertNotNull(video.getParent());
    }
}
