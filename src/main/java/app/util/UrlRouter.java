/*
 * Routes incoming links and named commands to screens of the host activity. handleUrl accepts a
 * URL only if it contains one of five marker substrings, then parses it and passes it to routeUri.
 * routeUri uses the URI host as the command and the query parameters as the map for dispatch.
 * dispatch matches the command against a chain of constants and checks the required parameter. It
 * then starts a fragment, calls the story API or changes the stored login id, and returns one of
 * the RESULT codes. openOtherService is the shared launcher for service links and picks one of
 * three intent forms by title.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.beauty.FragmentDT01Start;
import com.zenridor.beauty.FragmentListViewer;
import com.zenridor.beauty.FragmentLoginWebview;
import com.zenridor.beauty.FragmentPhotoViewer;
import com.zenridor.beauty.FragmentVideoViewer;
import com.zenridor.beauty.FragmentWebzineViewer;
import com.ixnodex.tplatform.fragment.FragmentMain;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.webview.BfcWebClient;
import zenridor.beauty.webview.WebApiParam;

public class UrlRouter {
    /**
     * Starts null and changes only through setPendingUrl or resetPendingUrl. handleUrl and
     * dispatch take a parameter with the same name, which hides this field and does not update it.
     * The field itself is read only by the web view branch of dispatch.
     */
    private String pendingUrl = null;
    private final SHBaseActivity activity;
    /**
     * dispatch returns -1 for an unknown command and 0 when the command or its required parameter
     * is empty, after showing a warning toast. It returns 1 once a handler has run, even if that
     * handler later fails asynchronously.
     */
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final String TAG = UrlRouter.class.getSimpleName();
    public static final String DECODED_TEXT = ModeConstants.decode("");

    public UrlRouter(SHBaseActivity activity) {
        this.activity = activity;
    }

    public void resetPendingUrl() {
        this.pendingUrl = ModeConstants.decode("");
    }

    /**
     * The screen name travels as the url argument, while the id and title are fixed. The title
     * alone decides which launch form openOtherService uses.
     */
    public void openScreen(String screenName) {
        openOtherService(activity, ModeConstants.decode(""), XorStringDecoder.decode(""), screenName);
    }

    public void handleUrl(String pendingUrl) {
        // Each marker may appear anywhere in the URL, not only at its start. A URL matching none
        // of the markers is dropped without any message, and a null URL throws.
        boolean validScheme = (pendingUrl.contains(XorStringDecoder.decode("")) ||
                pendingUrl.contains(ModeConstants.decode("")) ||
                pendingUrl.contains(XorStringDecoder.decode("")) ||
                pendingUrl.contains(ModeConstants.decode("")) ||
                pendingUrl.contains(XorStringDecoder.decode(""))
        );

        if (validScheme) {
            CmLog.i(TAG, ModeConstants.decode("") + pendingUrl + XorStringDecoder.decode(""));
            // Uri.parse does not validate its input, so a malformed URL can have a null host.
            // routeUri then dispatches a null command, which gets the warning toast and
            // RESULT_NONE.
            Uri uri = Uri.parse(pendingUrl);
            routeUri(pendingUrl, uri);
        }
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }


    /**
     * Lets the anonymous story callback reach the activity through UrlRouter.this.
     */
    public static SHBaseActivity getActivityOf(UrlRouter thiz) {
        return thiz.activity;
    }

    /**
     * Commands are compared in order and the first equal constant wins. Each branch reads its
     * required value from params with an exact, case-sensitive key.
     */
    public int dispatch(SHBaseFragment fragment, String pendingUrl, String command, Map<String, Object> params) {
        CmLog.i(TAG, ModeConstants.decode("") + command + XorStringDecoder.decode(""));
        if (TextUtils.isEmpty(command)) {
            CmDialog.showToast(activity, R.string.msg_webview_warning);
            return RESULT_NONE;
        }
        if (command.equals(ModeConstants.decode(""))) {
            String id = CmStr.toStr(params.get(XorStringDecoder.decode("")));

            if (CmStr.isEmpty(id)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            }

            Intent intent = new Intent(activity, FragmentDT01Start.class);
            intent.putExtra(ModeConstants.decode(""), id);
            activity.startFragment(intent);

        } else if (command.equals(XorStringDecoder.decode(""))) {
            String index = CmStr.toStr(params.get(ModeConstants.decode("")));

            if (CmStr.isEmpty(index)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            } else {
                // The login screen is started in this branch before the story request is sent,
                // whatever the current login state.
                openLogin(activity);

                String selectedCategory = CmStr.toStr(params.get(XorStringDecoder.decode("")));
                // The uid is read once, when the request is made. The callback compares the
                // story's author with this captured value, not with the login state at response
                // time.
                String uid = CmStr.toStr(LoginUtils.getLoginUid(activity));

                BfnRetrofitMap queries = new BfnRetrofitMap(this.activity);
                queries.addParam(ModeConstants.decode(""), index);
                queries.addParam(XorStringDecoder.decode(""), LoginUtils.getLoginUid(activity));

                // The request is asynchronous, so dispatch returns RESULT_SUCCESS before any
                // response. Its outcome is reported only from the callback methods.
                RetrofitUtils.getStoryList(this.activity, queries, new BfnRetrofitCallbackListener<BfStoryDataVO>() {
                    @Override
                    public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                        Intent intent = null;
                        BfStoryDataVO body = response.body();

                        // A missing body is only logged; the user sees no message.
                        if (null == body) {
                            CmLog.e(TAG, KeyValue2.decodeXor(""));
                            return;
                        }

                        // The detail type picks one of four viewer screens. Any other type shows
                        // the server's result message and opens nothing.
                        String type = CmStr.toStr(body.getContentDtlType());

                        if (FileEntry.decodeXor("").equals(type)) {
                            intent = new Intent(UrlRouter.getActivityOf(UrlRouter.this), FragmentPhotoViewer.class);
                        } else if (KeyValue2.decodeXor("").equals(type)) {
                            intent = new Intent(UrlRouter.getActivityOf(UrlRouter.this), FragmentVideoViewer.class);
                        } else if (FileEntry.decodeXor("").equals(type)) {
                            intent = new Intent(UrlRouter.getActivityOf(UrlRouter.this), FragmentWebzineViewer.class);
                        } else if (KeyValue2.decodeXor("").equals(type)) {
                            intent = new Intent(UrlRouter.getActivityOf(UrlRouter.this), FragmentListViewer.class);
                        } else {
                            String message = response.body().getResultMsg();
                            Toast.makeText(UrlRouter.getActivityOf(UrlRouter.this), message, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Hidden stories are only shown to their own author
                        if (FileEntry.decodeXor("").equals(body.getDisplayFlag())
                                || uid.equals(body.getContentUserId())) {
                            // The whole response body goes to the viewer. The boolean extra
                            // records whether the requested category equals one constant, ignoring
                            // case.
                            intent.putExtra(KeyValue2.decodeXor(""), response.body());

                            boolean matchesCategory = KeyValue2.decodeXor("")
                                    .equalsIgnoreCase(selectedCategory);

                            intent.putExtra(FileEntry.decodeXor(""), matchesCategory);

                            UrlRouter.getActivityOf(UrlRouter.this).startFragment(intent);
                        } else {
                            CmDialog.showToast(UrlRouter.getActivityOf(UrlRouter.this), R.string.msg_hide_story);
                        }
                    }

                    @Override
                    public void onfail(Call<BfStoryDataVO> call, Throwable t) {
                        // Network or conversion failures end up here and show only a generic
                        // failure toast.
                        CmDialog.showToast(UrlRouter.getActivityOf(UrlRouter.this), R.string.msg_api_fail);
                    }
                });
            }
        } else if (command.equals(ModeConstants.decode(""))) {
            String index = CmStr.toStr(params.get(XorStringDecoder.decode("")));

            if (CmStr.isEmpty(index)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            }

            openScreen(index);
        } else if (command.equals(ModeConstants.decode(""))) {
            String tpUrl = CmStr.toStr(params.get(XorStringDecoder.decode("")));

            if (CmStr.isEmpty(tpUrl)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            }

            openTpUrl(tpUrl);
        } else if (command.equals(ModeConstants.decode(""))) {
            String webviewUrl = CmStr.toStr(params.get(XorStringDecoder.decode("")));

            if (CmStr.isEmpty(webviewUrl)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            }

            Intent intent = new Intent(activity, FragmentBfcWebView.class);
            intent.putExtra(ModeConstants.decode(""), webviewUrl);
            // Forwards the stored pendingUrl field, which is null if setPendingUrl was never
            // called.
            intent.putExtra(XorStringDecoder.decode(""), this.pendingUrl);

            activity.startFragment(intent);
        } else if (command.equals(ModeConstants.decode(""))) {
            String id = CmStr.toStr(params.get(XorStringDecoder.decode("")));
            String title = CmStr.toStr(params.get(ModeConstants.decode("")));
            String toUrl = CmStr.toStr(params.get(XorStringDecoder.decode("")));

            if (CmStr.isEmpty(toUrl)) {
                CmDialog.showToast(activity, R.string.msg_webview_warning);
                return RESULT_NONE;
            }

            // Only toUrl is required; an empty id or title still reaches openOtherService.
            openOtherService(activity, id, title, toUrl);
        } else if (command.equals(ModeConstants.decode(""))) {
            CmLog.i(TAG, XorStringDecoder.decode("") + pendingUrl);

            // findParam matches the key ignoring case. A missing key yields an empty string, and
            // that empty string is still stored as the login uid.
            String uid = findParam(params, ModeConstants.decode(""));
            LoginUtils.setLoginUid(activity, uid);
        } else if (command.equals(XorStringDecoder.decode(""))) {
            LoginUtils.clearLoginUid(activity);
        } else {
            // An unknown command makes routeUri show a toast containing the full URI.
            return RESULT_FAILURE;
        }

        return RESULT_SUCCESS;
    }

    private void routeUri(String pendingUrl, Uri uri) {
        String host = uri.getHost();

        // URLs with this host are accepted but lead to no dispatch and no toast.
        if (XorStringDecoder.decode("").equals(host)) {
            noop();
            return;
        }

        Map<String, Object> params = BfcWebClient.makeParamFromQueryParameter(uri);
        int ret = dispatch(null, pendingUrl, host, params);

        // Only RESULT_FAILURE gets this toast; RESULT_NONE cases have already shown their own
        // warning.
        if (ret < 0) {
            Toast.makeText(activity, ModeConstants.decode("") + uri, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans every key and returns the first one equal to key ignoring case, so "UID" matches a
     * lookup for "uid". If several keys differ only in case, map iteration order decides which one
     * wins.
     */
    public static String findParam(Map<String, Object> params, String key) {
        for (String k : params.keySet()) {
            if (k.compareToIgnoreCase(key) == 0) {
                return CmStr.toStr(params.get(k));
            }
        }

        return "";
    }

    public static void openLogin(SHBaseActivity activity) {
        Intent intent = new Intent(activity, FragmentLoginWebview.class);
        // 로그인 화면 열기
        WebApiParam webParam = new WebApiParam(3);
        webParam.setMode(ModeConstants.decode(""));
        intent.putExtra(XorStringDecoder.decode(""), webParam);
        activity.startFragment(intent);
    }

    /**
     * The decoded format string receives template as its first argument and url as its second.
     */
    public static String formatTemplate(String template, String url) {
        return String.format(XorStringDecoder.decode(""), template, url);
    }

    public void openTpUrl(String url) {
        // The URL is rewritten by BfApiURL.makeTpUrl_domain before launch. The fixed id and title
        // then decide the launch form.
        String newUrl = BfApiURL.makeTpUrl_domain(url);
        openOtherService(activity, XorStringDecoder.decode(""), ModeConstants.decode(""), newUrl);
    }

    public void noop() {
    }

    /**
     * The first two branches build the target with getOtherServiceUrlEx, including FragmentMain's
     * previous tag name, and open FragmentMain; the second also sets a boolean extra to true. The
     * third branch opens FragmentBfcWebView with a URL from getOtherServiceUrl plus a second
     * string extra. A null or unmatched title opens nothing, and the calling dispatch branch still
     * reports RESULT_SUCCESS.
     */
    public static void openOtherService(SHBaseActivity activity, String id, String title, String url) {
        if (ModeConstants.decode("").equals(title)) {
            String fullUrl = ECUtil.getOtherServiceUrlEx(id, title, url, activity.getPrevTagName(FragmentMain.class));
            Intent dtIntent = new Intent(activity, FragmentMain.class);
            dtIntent.putExtra(XorStringDecoder.decode(""), fullUrl);
            activity.startFragment(dtIntent);
        } else if (ModeConstants.decode("").equals(title)) {
            String fullUrl = ECUtil.getOtherServiceUrlEx(id, title, url, activity.getPrevTagName(FragmentMain.class));
            Intent dtIntent = new Intent(activity, FragmentMain.class);
            dtIntent.putExtra(XorStringDecoder.decode(""), fullUrl);
            dtIntent.putExtra(ModeConstants.decode(""), true);
            activity.startFragment(dtIntent);
        } else if (XorStringDecoder.decode("").equals(title)) {
            String newUrl = ECUtil.getOtherServiceUrl(id, title, url);
            Intent dtIntent = new Intent(activity, FragmentBfcWebView.class);
            dtIntent.putExtra(ModeConstants.decode(""), newUrl);
            dtIntent.putExtra(XorStringDecoder.decode(""), ModeConstants.decode(""));
            activity.startFragment(dtIntent);
        }
    }
}
