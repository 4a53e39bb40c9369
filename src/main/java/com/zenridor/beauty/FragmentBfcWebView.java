/*
 * Hosts a web page in a BfcWebView and lets that page open a virtual try-on flow. When the page
 * posts a message whose method matches one decoded name, applyVtoParams stores an id, type and
 * code from its parameters and shows a selection panel; other messages are handed to UrlRouter.
 * Tapping camera or photo on the panel sends a web log, asks for permissions through
 * TedPermission, and on grant onVtoTypeSelected either starts VtoActivity at once (type 1) or asks
 * the Main activity for an image and starts it from onImageReady (type 2). startVtoActivity clears
 * the stored fields after each launch, so a later launch carries empty values unless the page
 * posts new parameters.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.Main;
import com.ixnodex.vto.VtoActivity;
import com.ixnodex.vto.util.VtoHelper;

import java.util.List;
import java.util.Map;

import app.util.UrlRouter;
import app.util.TitledValue;
import app.util.ApiResponse;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.webview.BfcWebView;
import zenridor.beauty.webview.IWebJsBridge;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;

public class FragmentBfcWebView extends FragmentBaseBeauty implements IWebJsBridge {

    public static final String TAG = FragmentBfcWebView.class.getSimpleName();
    private BfcWebView webView = null;
    /**
     * Set by applyVtoParams from the page's parameters and reset to empty by startVtoActivity
     * after every launch.
     */
    private String vtoId = "";
    private String vtoType = "";
    private String vtoCode = "";
    private String vtoLogUrl = "";
    /**
     * Read from the web view's settings in onLayoutCreate and passed both to VtoActivity and to
     * the web log; it stays empty until then.
     */
    private String userAgent = "";
    /**
     * The VTO selection panel; initVtoViews hides it, and only applyVtoParams makes it visible.
     */
    private View vtoSelectContent;

    /**
     * Camera path: log first, then ask only for camera permission with type 1, so the grant leads
     * straight to VtoActivity's own camera.
     */
    private void onCameraClick(View view) {
        sendVtoWebLog();
        requestCameraPermission(1);
    }

    /**
     * Photo path: log first, then storage permission; its grant chains into the camera permission
     * with type 2.
     */
    private void onPhotoClick(View view) {
        sendVtoWebLog();
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        // On denial nothing happens: the panel stays open and no permission chain continues.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // 저장소 권한 이후 카메라 권한 요청 (사진 선택)
                requestCameraPermission(2);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };

        // The denied message and button labels come from the melrorixCnMobile resources; check()
        // runs the request and reports back through the listener.
        TedPermission.with(context).setPermissions(ECUtil.getStoragePermission()).setDeniedMessage(getString(com.zenridor.melrorixCnMobile.R.string.vto_permission_denied_storage)).setDeniedCloseButtonText(com.zenridor.melrorixCnMobile.R.string.vto_close).setGotoSettingButtonText(com.zenridor.melrorixCnMobile.R.string.vto_setting).setPermissionListener(permissionListener).check();
    }

    /**
     * Returns one string per ClipData item by querying the content resolver for each Uri and
     * reading one decoded column from the first row; the intent must carry ClipData.
     */
    private String[] getClipUris(android.content.Intent intent) {
        ClipData data = intent.getClipData();
        String[] columns = {TitledValue.decodeXor("")};
        String[] imagePathsSelected = new String[data.getItemCount()];

        // Get the cursor
        for (int i = 0; i < data.getItemCount(); i++) {
            Uri imageUri = data.getItemAt(i).getUri();
            Cursor cursor = getContext().getContentResolver().query(imageUri, columns, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(columns[0]);
            imagePathsSelected[i] = cursor.getString(columnIndex);
            // Each cursor is closed before the next item is queried.
            cursor.close();
        }

        return imagePathsSelected;
    }

    /**
     * Single-image variant: resolves the intent's data Uri through CmBitmap.getMediaPath and
     * returns it as a one-element array.
     */
    private String[] getMediaPaths(Intent data) {
        String paths[] = new String[1];
        Uri selectedFile = data.getData();
        paths[0] = CmBitmap.getMediaPath(getContext(), selectedFile);
        return paths;
    }

    /**
     * The type is captured by the listener and reaches onVtoTypeSelected only after the permission
     * is granted; with no context nothing is requested.
     */
    private void requestCameraPermission(int type) {
        Context context = getContext();
        if (null == context) {
            return;
        }
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                onVtoTypeSelected(type);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };

        TedPermission.with(context).setPermissions(ApiResponse.decode("")).setDeniedMessage(getString(com.zenridor.melrorixCnMobile.R.string.vto_permission_denied_camera)).setDeniedCloseButtonText(com.zenridor.melrorixCnMobile.R.string.vto_close).setGotoSettingButtonText(com.zenridor.melrorixCnMobile.R.string.vto_setting).setPermissionListener(permissionListener).check();
    }

    /**
     * Type 1 launches at once with no image; any other value asks Main for an image, and when the
     * host activity is not Main nothing launches. The panel is hidden in both cases.
     */
    private void onVtoTypeSelected(int type) {
        if (type == 1) {
            Logger.d(ApiResponse.decode(""), TitledValue.decodeXor(""));
            // 카메라 : VTO 내부 카메라
            startVtoActivity(1, null, null);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof Main) {
                Logger.d(ApiResponse.decode(""), TitledValue.decodeXor(""));
                ((Main) activity).requestVtoImage((uri, path) -> onImageReady(uri, path));

            }
        }
        hideVtoSelect();
    }

    /**
     * Called back by Main with either a Uri or a file path; the log message uses the Uri when
     * present and the path otherwise, and the launch always uses type 2.
     */
    private void onImageReady(Uri uri, String path) {
        String message = "";
        if (null != uri) {
            message = message + TitledValue.decodeXor("") + uri + ApiResponse.decode("");
        } else {
            message = message + TitledValue.decodeXor("") + path + ApiResponse.decode("");
        }

        Logger.d(TitledValue.decodeXor(""), ApiResponse.decode("") + message);
        startVtoActivity(2, uri, path);
    }

    /**
     * Without an activity, or while finishing, it returns early and keeps the stored fields;
     * otherwise it launches and then clears them.
     */
    private void startVtoActivity(int type, Uri uri, String path) {
        Activity activity = getActivity();
        if (null == activity || isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, VtoActivity.class);
        intent.putExtra(ApiResponse.decode(""), type);
        intent.putExtra(TitledValue.decodeXor(""), vtoId);
        intent.putExtra(ApiResponse.decode(""), vtoType);
        intent.putExtra(TitledValue.decodeXor(""), vtoCode);
        intent.putExtra(ApiResponse.decode(""), userAgent);
        // Only one image source is sent: the Uri when non-null, else the path, which is null for
        // type 1.
        if (null != uri) {
            intent.putExtra(TitledValue.decodeXor(""), uri);
        } else {
            intent.putExtra(ApiResponse.decode(""), path);
        }
        // Request code 9975 is the one onActivityResult ignores.
        startActivityForResult(intent, 9975);
        // Zero animation ids turn off the transition for this launch.
        activity.overridePendingTransition(0, 0);

        vtoId = "";
        vtoType = "";
        vtoCode = "";
        vtoLogUrl = "";
    }

    /**
     * Sends vtoLogUrl and userAgent to VtoHelper's base URL; before any page message vtoLogUrl is
     * still empty.
     */
    private void sendVtoWebLog() {
        RetrofitUtil.fnSendVtoWebLog(getContext(), VtoHelper.getBaseUrl(), ApiResponse.decode(""), vtoLogUrl, userAgent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_webview_main;
    }

    /**
     * Reads the page URL and a setting string from the arguments; a missing or empty URL shows a
     * warning and closes the fragment before the panel or web view is set up.
     */
    @Override
    public void onLayoutCreate() {
        Bundle bundle = getArguments();
        String url = null;
        String setting = null;

        if (null != bundle) {
            url = bundle.getString(ApiResponse.decode(""));
            setting = bundle.getString(TitledValue.decodeXor(""));
        }
        if (CmStr.isEmpty(url)) {
            CmDialog.showToast(getContext(), R.string.msg_story_warning);
            webAppWebviewClose();
            return;
        }

        initVtoViews();

        webView = (BfcWebView) findViewById(R.id.webview_main);
        // Passes this fragment, which implements IWebJsBridge, together with the setting string.
        webView.setWebSetting(this, setting);

        // Read after setWebSetting, so any change it makes to the settings is included.
        userAgent = webView.getSettings().getUserAgentString();

        Logger.d(TAG, ApiResponse.decode("") + url);
        webView.loadUrl(url);
        // getWindow() can be null, hence the check before hiding the soft keyboard.
        if (null != getWindow()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onLayoutDestroy() {
        // Destroyed and cleared so a repeated call does nothing.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Tapping the outer panel, its close button or its select area hides the panel; the inner
     * content gets a silent no-op listener so taps inside it are consumed and do not close it.
     */
    private void initVtoViews() {
        vtoSelectContent = findViewById(R.id.viewVtoSelectContent);

        setVisibility(vtoSelectContent, View.GONE);
        setClickListener(vtoSelectContent, this::onContentClick);
        View view = findViewById(R.id.viewSelectContent);
        if (null != view) {
            view.setSoundEffectsEnabled(false);
            setClickListener(view, FragmentBfcWebView::ignoreClick);
        }
        setClickListener(findViewById(R.id.viewVtoSelectClose), this::onCloseClick);
        setClickListener(findViewById(R.id.viewVtoSelectClick), this::onSelectAreaClick);
        setClickListener(findViewById(R.id.viewVtoSelectCamera), this::onCameraClick);
        setClickListener(findViewById(R.id.viewVtoSelectPhoto), this::onPhotoClick);
    }

    private static void ignoreClick(View view) {
        // 내부 영역 클릭 시 이벤트 무시
    }

    private void onContentClick(View view) {
        hideVtoSelect();
    }

    private void onCloseClick(View view) {
        hideVtoSelect();
    }

    private void onSelectAreaClick(View view) {
        hideVtoSelect();
    }

    private boolean isVtoSelectVisible() {
        return isViewVisible(vtoSelectContent);
    }

    private void hideVtoSelect() {
        setVisibility(vtoSelectContent, View.GONE);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results from VtoActivity (9975) are ignored; any other request is logged only when it
     * returned RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9975: {
                break;
            }
            default: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                DebugLog.d(TitledValue.decodeXor("") + requestCode);
                break;
            }
        }
    }

    /**
     * Back first closes an open panel, then walks back through web history, and only then falls
     * through to the base handling.
     */
    @Override
    public boolean onBackPressed() {
        if (isVtoSelectVisible()) {
            hideVtoSelect();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * An empty method shows a warning toast; the one decoded method name opens the VTO panel, and
     * every other method is routed by UrlRouter with this bridge, the module name and the
     * parameters.
     */
    @Override
    public void postMessage(String moduleName, String method, Map<String, Object> params) {
        if (TextUtils.isEmpty(method)) {
            CmDialog.showToast(getContext(), R.string.msg_webview_warning);
            return;
        }
        String uiMethodName = TitledValue.decodeXor("");
        if (method.equals(uiMethodName)) {
            applyVtoParams(params);
        } else {
            new UrlRouter(getBaseActivity()).dispatch(this, moduleName, method, params);
        }
    }

    @Override
    public void webAppWebviewClose() {
        Logger.d(TAG, TitledValue.decodeXor(""));
        finishFragment();
    }

    @Override
    public void webPageFinished(WebView view, String url) {
    }

    /**
     * Null params leave the stored values and the panel untouched. If reading a value throws, the
     * fields already assigned keep their new values, and the panel is still shown.
     */
    private void applyVtoParams(Map<String, Object> params) {
        if (null == params) {
            return;
        }

        try {
            vtoId = CmStr.toStr(params.get(ApiResponse.decode("")));
            vtoType = CmStr.toStr(params.get(TitledValue.decodeXor("")));
            vtoCode = CmStr.toStr(params.get(ApiResponse.decode("")));
            // The log URL is the code, a decoded separator and the id joined in that order.
            vtoLogUrl = vtoCode + TitledValue.decodeXor("") + vtoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setVisibility(vtoSelectContent, View.VISIBLE);
    }
}
