/*
 * Keeps the user's push-notification answer in step with the server and registers the device for
 * Baidu push, using asynchronous Retrofit calls whose callbacks run the next step. Most entry
 * points first call RetrofitUtil.fnCallBackPushDeviceRegistCN. When it returns true, the follow-up
 * steps run at once; otherwise they run from its callback after a successful result. The answer
 * string and boolean flags are kept in SharedPreferences through SPUtil, and flags read before a
 * request can cause it to be skipped. The screen-opening path ends by starting an activity after a
 * 100 ms delay and shows ECCommDialog.failAPIDialog on server failures.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.BaiduUserIdVo;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;

public class PushConsentHelper {
    /**
     * Sends agreeYN with updateAgree unless a stored boolean flag is already true, in which case
     * it only logs. The request is enqueued, so the method returns before any reply arrives. Only
     * an HTTP success whose body carries a success result code stores agreeYN and sets a boolean
     * flag to true. Failures are logged and not retried.
     */
    private static void sendAdAgreement(Context context, String agreeYN) {
        if (SPUtil.getBooleanSharedPreference(context, XorStringDecoder.decode(""), false)) {
            DebugLog.pd(ContentItem.decodeXor(""));
        } else {
            RetrofitUtil.updateAgree(context, agreeYN, ECConstants.APP_ID_CN).enqueue(new Callback<ResultVO>() {
                @Override
                public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable th) {
                    DebugLog.pd(XorStringDecoder.decode("") + th.getMessage());
                    th.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ResultVO resultVO = response.body();
                            DebugLog.pd(MenuItem.decodeText("") + resultVO.toString());
                            if (RetrofitUtil.isResultSuccess(resultVO.getResultCode())) {
                                DebugLog.pd(XorStringDecoder.decode(""));
                                SPUtil.setSharedPreference(context, MenuItem.decodeText(""), agreeYN);
                                SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);
                            }
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // readUtf8 drains the error body and may throw IOException, which
                                // is caught and printed here instead of reaching the caller.
                                DebugLog.pd(MenuItem.decodeText("") + response.errorBody().source().readUtf8());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers the device for Baidu push. It first writes false to a boolean preference. If the
     * stored user id and channel id are both non-empty, it registers with them immediately;
     * otherwise it asks the server for both ids and registers once they arrive.
     */
    public static void registerBaiduPush(final Context context) {
        ECPreferences.put(context, XorStringDecoder.decode(""), false);
        String baiduUserId = ECPreferences.getValue(context, ContentItem.decodeXor(""), "");
        String baiduChannelId = ECPreferences.getValue(context, XorStringDecoder.decode(""), "");
        // TextUtils.isEmpty is true for null and for zero length, so a missing or blank value in
        // either preference sends the flow to the server lookup.
        if (!TextUtils.isEmpty(baiduUserId) && !TextUtils.isEmpty(baiduChannelId)) {
            DebugLog.pd(ContentItem.decodeXor("") + baiduUserId + XorStringDecoder.decode("") + baiduChannelId);
            RetrofitUtil.baiduPushDeviceRegist(context, ECConstants.APP_ID_CN, baiduUserId, baiduChannelId, "", "", null);
            return;
        }
        RetrofitUtil.baiduUserId(context, ECConstants.APP_ID_CN, new RetrofitCallbackListener<BaiduUserIdVo>() {
            @Override
            public void onfail(Call<BaiduUserIdVo> call, Throwable th) {
                DebugLog.pd(NotificationHelper.decode(""));
            }

            @Override
            public void onResponse(Call<BaiduUserIdVo> call, Response<BaiduUserIdVo> response) {
                // Both ids are read from the same response body. A null body or a non-success
                // result code skips registration and only logs.
                if (response.body() != null && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    DebugLog.pd(XorStringDecoder.decode("") + response.body().toString());
                    String baiduid = response.body().getBaiduid();
                    String channelid = response.body().getChannelid();
                    RetrofitUtil.baiduPushDeviceRegist(context, ECConstants.APP_ID_CN, baiduid, channelid, "", "", null);
                    return;
                }
                DebugLog.pd(NotificationHelper.decode(""));
                try {
                    if (response.errorBody() != null) {
                        DebugLog.pd(XorStringDecoder.decode("") + response.errorBody().source().readUtf8());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Opens a push setting screen once the stored push answer has reached the server. */
    public static void openActivity(final Context context, final Class<?> cls) {
        // Delegates the whole flow to checkAgreementAndOpen.
        checkAgreementAndOpen(context, cls);
    }

    /**
     * Starts cls 100 ms later on the calling thread's Looper, because the no-argument Handler
     * constructor binds to that thread. The caller must therefore have a Looper, such as the main
     * thread, or the constructor throws.
     */
    public static void openActivityDelayed(final Context context, final Class<?> cls) {
        DebugLog.pd(XorStringDecoder.decode(""));
        new Handler().postDelayed(() -> launchActivity(context, cls), 100L);
    }

    /**
     * Reads the stored answer with a default and replaces one fixed value with another before use.
     * It makes sure the device is registered, then sends the answer, a push-use update and a
     * retried receive confirmation. A failed registration is ignored because onfail is empty.
     */
    public static void syncPushAgreement(final Context context) {
        String sharedPreference = SPUtil.getSharedPreference(context, ContentItem.decodeXor(""), XorStringDecoder.decode(""));
        DebugLog.pd(ContentItem.decodeXor("") + sharedPreference);
        if (XorStringDecoder.decode("").equals(sharedPreference)) {
            sharedPreference = ContentItem.decodeXor("");
        }
        // A final copy is needed so the anonymous callback can capture it, because
        // sharedPreference is reassigned above.
        final String agreeYN = sharedPreference;
        if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onfail(Call<ResultVO> call, Throwable th) {
            }

            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    PushConsentHelper.sendAgreement(context, agreeYN);
                    RetrofitUtil.pushUseYN(context, ECConstants.APP_ID_CN);
                    RetrofitUtil.retryReceiveConfirm(context);
                }
            }
        })) {
            // When the registration check returns true, the same three calls run immediately. Here
            // sendAdAgreement is called directly, and sendAgreement only forwards to it.
            sendAdAgreement(context, sharedPreference);
            RetrofitUtil.pushUseYN(context, ECConstants.APP_ID_CN);
            RetrofitUtil.retryReceiveConfirm(context);
        }
    }

    public static void sendAgreement(Context context, String agreeYN) {
        sendAdAgreement(context, agreeYN);
    }

    public static void sendAgreementAndOpen(Context context, String agreeYN, Class cls) {
        sendAgreementAndGo(context, agreeYN, cls);
    }

    /**
     * Follows the same registration-first pattern as syncPushAgreement but sends no answer. Only
     * pushUseYN and retryReceiveConfirm run, and a failed registration is printed and logged.
     */
    public static void confirmPushUse(final Context context) {
        if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onfail(Call<ResultVO> call, Throwable th) {
                th.printStackTrace();
                DebugLog.pd(th.getMessage());
            }

            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    RetrofitUtil.pushUseYN(context, ECConstants.APP_ID_CN);
                    RetrofitUtil.retryReceiveConfirm(context);
                }
            }
        })) {
            RetrofitUtil.pushUseYN(context, ECConstants.APP_ID_CN);
            RetrofitUtil.retryReceiveConfirm(context);
        }
    }

    /**
     * Reads the stored answer with a default and replaces one fixed value with another. It then
     * requires a successful registration before calling sendAgreementAndGo. Unlike the background
     * flows, each failure here shows failAPIDialog to the user and nothing is opened.
     */
    public static void checkAgreementAndOpen(final Context context, final Class<?> cls) {
        String sharedPreference = SPUtil.getSharedPreference(context, XorStringDecoder.decode(""), ContentItem.decodeXor(""));
        if (XorStringDecoder.decode("").equals(sharedPreference)) {
            sharedPreference = ContentItem.decodeXor("");
        }
        final String agreeYN = sharedPreference;
        if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onfail(Call<ResultVO> call, Throwable th) {
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }

            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                // Needs an HTTP success, a non-null body and a success result code. Any other
                // outcome falls through to the failure dialog.
                if (response.isSuccessful() && response.body() != null && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    PushConsentHelper.sendAgreementAndOpen(context, agreeYN, cls);
                    return;
                }
                ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
            }
        })) {
            sendAgreementAndGo(context, sharedPreference, cls);
        }
    }

    /**
     * If a stored boolean flag is already true, the update is skipped and the screen opens after
     * the usual delay. Otherwise the answer is sent, and only a success result stores the answer,
     * sets a boolean flag and opens the screen. A failed call, an HTTP error or a non-success code
     * shows the dialog. A successful HTTP response with a null body does neither.
     */
    private static void sendAgreementAndGo(final Context context, final String agreeYN, final Class<?> cls) {
        if (SPUtil.getBooleanSharedPreference(context, ContentItem.decodeXor(""), false)) {
            openActivityDelayed(context, cls);
        } else {
            RetrofitUtil.updateAgree(context, agreeYN, ECConstants.APP_ID_CN).enqueue(new Callback<ResultVO>() {
                @Override
                public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable th) {
                    ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
                    DebugLog.pd(XorStringDecoder.decode("") + th.getMessage());
                    th.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ResultVO resultVO = response.body();
                            DebugLog.pd(XorStringDecoder.decode("") + resultVO.toString());
                            if (RetrofitUtil.isResultSuccess(resultVO.getResultCode())) {
                                DebugLog.pd(XorStringDecoder.decode(""));
                                SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), agreeYN);
                                SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), true);
                                PushConsentHelper.openActivityDelayed(context, cls);
                                return;
                            }
                            ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
                        }
                    } else {
                        try {
                            // The dialog is shown before the error body is read, so the user sees
                            // it even if readUtf8 throws.
                            ECCommDialog.failAPIDialog(context, R.drawable.small_icon);
                            if (response.errorBody() != null) {
                                DebugLog.pd(XorStringDecoder.decode("") + response.errorBody().source().readUtf8());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-sends a stored push id with pushRegistId unless ECUtil.isEmpty reports it empty, it
     * equals one fixed string, or a stored boolean flag is true. Each skip case only logs. No
     * callback is passed, so the outcome is not seen here.
     */
    public static void registerStoredPushId(Context context) {
        String sharedPreference = SPUtil.getSharedPreference(context, XorStringDecoder.decode(""), ContentItem.decodeXor(""));
        boolean booleanSharedPreference = SPUtil.getBooleanSharedPreference(context, XorStringDecoder.decode(""), false);
        DebugLog.pd(ContentItem.decodeXor("") + sharedPreference);
        if (ECUtil.isEmpty(sharedPreference) || XorStringDecoder.decode("").equals(sharedPreference) || booleanSharedPreference) {
            DebugLog.pd(ContentItem.decodeXor(""));
        } else {
            RetrofitUtil.pushRegistId(context, sharedPreference, ECConstants.APP_ID_CN);
        }
    }

    /**
     * Runs retryReceiveConfirm immediately when the registration check returns true, or from the
     * callback after a successful result. Failures are printed and logged.
     */
    public static void confirmPushReceive(final Context context) {
        if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onfail(Call<ResultVO> call, Throwable th) {
                th.printStackTrace();
                DebugLog.pd(th.getMessage());
            }

            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    RetrofitUtil.retryReceiveConfirm(context);
                }
            }
        })) {
            RetrofitUtil.retryReceiveConfirm(context);
        }
    }

    private static void launchActivity(Context context, Class cls) {
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TASK alone. Because
        // of the cast below, context must be an Activity; otherwise a ClassCastException is thrown
        // after startActivity has already run.
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(zenridor.beauty.R.anim.slide_in_from_right, zenridor.beauty.R.anim.anim_alpha100);
    }

    // XORs characters from the end, alternating keys 0x10 and 0x79
    public static String decodeString(String str) {
        // Each loop step handles one pair from the end: index length with key 16 and, if it
        // exists, index length - 1 with 'y'. For 4 characters that is 3 and 2, then 1 and 0. For 3
        // characters it is 2 and 1, then 0 alone with 16, so the last character always takes 16.
        char[] charArray = str.toCharArray();
        for (int length = charArray.length - 1; length >= 0; length -= 2) {
            if (length - 1 >= 0) {
                charArray[length - 1] = (char) (str.charAt(length - 1) ^ 'y');
            }
            charArray[length] = (char) (str.charAt(length) ^ 16);
        }
        return new String(charArray);
    }
}
