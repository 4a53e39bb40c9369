/*
 * Wraps the app's HTTP calls to its content, logging, translation-consent and push-notification
 * servers as static Retrofit helpers. Request methods build a new MelrorixClient for a base URL
 * and get a service interface from it. They then either enqueue the call and pass onResponse or
 * onFailure on to a listener, or return the unsent Call for the caller to run. Push methods key
 * the device as its UUID plus "//" plus an app id, and keep registration state in preference keys
 * such as PUSH_IS_REGIST, PUSH_IS_REGIST_ID and APP_ADVERTISE_IS_API_AGREE. Receive confirmations
 * that fail are queued in shared preferences and resent together by retryReceiveConfirm, which
 * trims the queue only after a 200 result code.
 */
package ixnodex.common.retrofit;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;
import com.melrorix.dfs.ec.common.network.MelrorixClient;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.vo.AdverInfoVO;
import ixnodex.common.retrofit.vo.AlarmSettingItemVO;
import ixnodex.common.retrofit.vo.AlarmSettingListVO;
import ixnodex.common.retrofit.vo.BaiduUserIdVo;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.GnbInfoVO;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.PUshPayLoadVO;
import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.QQLoginVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.SpotServiceInfoVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.vto.callback.VtoItemsListener;
import ixnodex.osd.common.vto.util.VtoUtil;
import ixnodex.osd.common.vto.vo.VtoColorItem;

/**
 * Holds only static members and keeps no fields of its own, so requests share state only through
 * the preference keys that the push methods read and write.
 */
public class RetrofitUtil {

    /**
     * Result code tested by isResultOK; it differs from RESULT_SUCCESS, which is the code the
     * push-server handlers in this class compare against.
     */
    public static final String RESULT_OK = "0000";
    /**
     * Success value that push responses carry in their parsed resultCode; the handlers below need
     * it in addition to an HTTP 2xx status before they change any preference.
     */
    public static final String RESULT_SUCCESS = "200";

    /**
     * The constant is the receiver of equals, so a null code gives false instead of throwing.
     */
    public static boolean isResultOK(String code) {
        return RESULT_OK.equals(code);
    }

    /**
     * Null-safe for the same reason as isResultOK; used by the registration, receive-confirmation
     * and pushUseYN handlers to decide whether to update preferences.
     */
    public static boolean isResultSuccess(String code) {
        return RESULT_SUCCESS.equals(code);
    }

    /**
     * Sends a fixed device parameter to url plus a slash and forwards the raw Retrofit outcome.
     * retrofitCallback must be non-null, since both branches call it without a check, and reading
     * the result code is left to that listener.
     */
    public static void getECUpdateType(final Context context, final String url, final RetrofitCallbackListener<UpdateTypeVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        // The parameter is a literal JSON string rather than a Gson object, so the service
        // receives it as plain text.
        String param = "{\"device\":\"android\"}";
        melrorixClient.getClient(DefaultPushtRestrofitService.class, true)
                .getECUpdateType(param)
                .enqueue(new Callback<UpdateTypeVO>() {
                    @Override
                    public void onFailure(@NonNull Call<UpdateTypeVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<UpdateTypeVO> call, @NonNull Response<UpdateTypeVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Picks a store code from the application's language checks, tested in the order Korean,
     * Japanese, English; when none match, the CN-suffixed code is used. The application instance
     * is dereferenced without a null test, so it must already exist when this runs.
     */
    private static String getStoreCd() {
        OApplication application = OApplication.getInstance();
        String storeCd;
        if (application.checkKo()) {
            storeCd = "zenridorKR";
        } else if (application.checkJp()) {
            storeCd = "zenridorJP";
        } else if (application.checkEn()) {
            storeCd = "zenridorEN";
        } else {
            storeCd = "zenridorCN";
        }

        return storeCd;
    }

    /**
     * Starts from KR and replaces it only when the application exists and checkCn, checkEn or
     * checkJp is true, tested in that order. The fallback differs from getStoreCd: with no
     * language check true this returns KR, while getStoreCd returns its CN-suffixed code.
     */
    private static String getStoreId() {
        OApplication application = OApplication.getInstance();
        String storeId = "KR";
        if (null != application) {
            if (application.checkCn()) {
                storeId = "CN";
            } else if (application.checkEn()) {
                storeId = "EN";
            } else if (application.checkJp()) {
                storeId = "JP";
            }
        }

        return storeId;
    }

    /**
     * Requests the gate banner for the store code from getStoreCd and the lower-cased platform
     * name, and forwards the result unchanged. The callback is required because neither branch
     * tests it for null.
     */
    public static void getGatePage(final Context context, final String url, final RetrofitCallbackListener<GatePageAdminResultVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        DefaultPushtRestrofitService service = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        String storeCd = getStoreCd();
        DebugLog.d("storeCd : " + storeCd);
        service.getECGateBannerUrl(storeCd, "ANDROID".toLowerCase())
                .enqueue(new Callback<GatePageAdminResultVO>() {
                    @Override
                    public void onFailure(@NonNull Call<GatePageAdminResultVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<GatePageAdminResultVO> call, @NonNull Response<GatePageAdminResultVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Same flow and arguments as getGatePage; only the banner endpoint on the service differs.
     */
    public static void getSmallGatePage(final Context context, final String url, final RetrofitCallbackListener<GatePageAdminResultVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        DefaultPushtRestrofitService service = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        String storeCd = getStoreCd();
        DebugLog.d("storeCd : " + storeCd);
        service.getSmallGateBannerUrl(storeCd, "ANDROID".toLowerCase())
                .enqueue(new Callback<GatePageAdminResultVO>() {
                    @Override
                    public void onFailure(@NonNull Call<GatePageAdminResultVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<GatePageAdminResultVO> call, @NonNull Response<GatePageAdminResultVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Sends a fixed query-style parameter string for banner data. Unlike most methods here, url is
     * handed to the client unchanged, without an added slash, and a null callback is allowed, in
     * which case the request runs with nobody reading the result.
     */
    public static void getTippingBanner(final Context context, final String url, final RetrofitCallbackListener<MainPopupRes> retrofitCallback) {
        //기타, 배너 제공 API
        String param = "device=android&webTest=y";
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, url);
        melrorixClient.getClient(ECRetrofitService.class)
                .getTippingBanner(param)
                .enqueue(new Callback<MainPopupRes>() {
                    @Override
                    public void onFailure(@NonNull Call<MainPopupRes> call, @NonNull Throwable t) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onfail(call, t);
                        }

                    }

                    @Override
                    public void onResponse(@NonNull Call<MainPopupRes> call, @NonNull Response<MainPopupRes> response) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onResponse(call, response);
                        }
                    }
                });

    }

    /**
     * Sends the same literal device JSON as getECUpdateType and forwards the result;
     * retrofitCallback is required because both branches call it unchecked.
     */
    public static void getSplashImage(final Context context, final String url, final RetrofitCallbackListener<SplashImageVO> retrofitCallback) {
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        String param = "{\"device\":\"android\"}";
        melrorixClient.getClient(ECRetrofitService.class, true)
                .getSplashImage(param)
                .enqueue(new Callback<SplashImageVO>() {
                    @Override
                    public void onFailure(@NonNull Call<SplashImageVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<SplashImageVO> call, @NonNull Response<SplashImageVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Forwards the popup result only when a callback is given; with null the request still runs
     * but its outcome is dropped.
     */
    public static void getMallPopupData(final Context context, final String url, final RetrofitCallbackListener<MallPopupRes> retrofitCallback) {
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        String param = "{\"device\":\"android\"}";
        melrorixClient.getClient(ECRetrofitService.class)
                .getMallPopupData(param)
                .enqueue(new Callback<MallPopupRes>() {
                    @Override
                    public void onFailure(@NonNull Call<MallPopupRes> call, @NonNull Throwable t) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onfail(call, t);
                        }

                    }

                    @Override
                    public void onResponse(@NonNull Call<MallPopupRes> call, @NonNull Response<MallPopupRes> response) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onResponse(call, response);
                        }
                    }
                });
    }

    /**
     * Wraps the single pid in an idList array and sends the whole object as the request body.
     * Example: pid P1, langCd en, userId u and fromEcommerce true give
     * {"idList":["P1"],"langCd":"en","userId":"u","fromEcommerce":true}. A null callbackListener
     * is tolerated.
     */
    public static void getProdInfo(final Context context, final String url, final String pid, final String userId, final String langCd, final boolean fromEcommerce, final RetrofitCallbackListener<ProdInfoVO> callbackListener) {
        ECRetrofitService service = new MelrorixClient<ECRetrofitService>(context, url + "/").getClient(ECRetrofitService.class);

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        jsonArray.add(new JsonPrimitive(pid));

        jsonObject.add("idList", jsonArray);
        jsonObject.addProperty("langCd", langCd);
        jsonObject.addProperty("userId", userId);
        // fromEcommerce is added as a JSON boolean, not as a string, so the server sees true or
        // false without quotes.
        jsonObject.addProperty("fromEcommerce", fromEcommerce);

        service.sendProdInfo(jsonObject).enqueue(new Callback<ProdInfoVO>() {
            @Override
            public void onResponse(Call<ProdInfoVO> call, Response<ProdInfoVO> response) {
                if (null != callbackListener) {
                    callbackListener.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ProdInfoVO> call, Throwable t) {
                if (null != callbackListener) {
                    callbackListener.onfail(call, t);
                }
            }
        });
    }

    /**
     * Keys the request by the two-letter id from getStoreId, whereas getGnbMenuInfo uses the
     * longer store code from getStoreCd, so the two endpoints are addressed with different store
     * identifiers.
     */
    public static void getGatePageInfo(final Context context, final String url, final RetrofitCallbackListener<GatePageInfoListVO> callback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        melrorixClient.getClient(DefaultPushtRestrofitService.class, true)
                .getGatePageInfo(getStoreId())
                .enqueue(new Callback<GatePageInfoListVO>() {
                    @Override
                    public void onFailure(@NonNull Call<GatePageInfoListVO> call, @NonNull Throwable t) {
                        if (callback != null) {
                            callback.onfail(call, t);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<GatePageInfoListVO> call, @NonNull Response<GatePageInfoListVO> response) {
                        if (callback != null) {
                            callback.onResponse(call, response);
                        }
                    }
                });
    }

    public static void getGnbMenuInfo(final Context context, final String url, final RetrofitCallbackListener<GnbInfoVO> callback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        // Same shape as getGatePageInfo but passes getStoreCd's code; a null callback is
        // tolerated.
        melrorixClient.getClient(DefaultPushtRestrofitService.class, true)
                .getGnbMenuInfo(getStoreCd())
                .enqueue(new Callback<GnbInfoVO>() {
                    @Override
                    public void onFailure(@NonNull Call<GnbInfoVO> call, @NonNull Throwable t) {
                        if (callback != null) {
                            callback.onfail(call, t);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<GnbInfoVO> call, @NonNull Response<GnbInfoVO> response) {
                        if (callback != null) {
                            callback.onResponse(call, response);
                        }
                    }
                });
    }

    /*
     * QQ 로그인 액세스 토큰 결과 조회
     * */
    public static void getQQLoginAccessTokenResult(final Context context, final String accessToken, final RetrofitCallbackListener<QQLoginVO> callbackListener) {
        // Unlike the other requests, the base URL is fixed inside this method instead of coming
        // from the caller. The access token is the only argument sent, and callbackListener must
        // be non-null.
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, "https://qq-login.example/");
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class);
        service.getQQLoginAccessTokenResult(accessToken)
                .enqueue(new Callback<QQLoginVO>() {
                    @Override
                    public void onResponse(@NonNull Call<QQLoginVO> call, @NonNull Response<QQLoginVO> response) {
                        callbackListener.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(@NonNull Call<QQLoginVO> call, @NonNull Throwable t) {
                        callbackListener.onfail(call, t);
                    }
                });
    }


    /*
     * 게이트 웹 로그 전송
     * @param gateType
     * @param logFormat
     * @param url : 로그 서버 주소
     */
    public static void fnGateWebLog(final Context context, final String gateType, final String logFormat, final String url) {
        // 로그를 전송하기 위해 사용하는 서비스
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<ECRetrofitService>(context, url + "/");
        // The response is ignored and a failure is only printed and logged, so the caller never
        // learns whether the log reached the server.
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class);
        service.fnGateWebLog(gateType, logFormat).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                DebugLog.d("onFailure " + t.getMessage());
            }
        });
    }

    /*
     * 게이트 노출 웹 로그 전송 (현재 시각을 yyyyMMddHHmmss 형식으로 함께 전송)
     * @param url : 로그 서버 주소
     */
    public static void fnGateExposureWebLog(final Context context, final String gateType, final String logFormat, final String sapPromArr,
                                            final String sapCouponArr, final String invType, final String gaDim1, final String gaDim2, final String url) {
        // 로그를 전송하기 위해 사용하는 서비스
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<ECRetrofitService>(context, url + "/");
        // Same pattern as fnGateWebLog below; the two differ only in which service method they
        // call, with identical argument order.
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class, true);

        // The timestamp is a 14-digit string, year first down to seconds, taken from the device
        // clock in the default time zone at the moment this method runs, not when the request
        // leaves the queue.
        SimpleDateFormat sdfWithTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String today = sdfWithTime.format(Calendar.getInstance().getTime());

        // ECUtil's context path comes first, the caller's fields follow in parameter order, and
        // the timestamp is last; since every argument is a String, a reordering here would still
        // compile and would send values in the wrong fields.
        service.fnGateExposureWebLog(ECUtil.getContextPath(context), gateType, logFormat, sapPromArr, sapCouponArr, invType, gaDim1, gaDim2, today).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                DebugLog.d("onFailure " + t.getMessage());
            }
        });
    }

    /*
     * 게이트 웹 로그 전송 (현재 시각을 yyyyMMddHHmmss 형식으로 함께 전송)
     * @param url : 로그 서버 주소
     */
    public static void fnGateWebLog(final Context context, final String gateType, final String logFormat, final String sapPromArr,
                                    final String sapCouponArr, final String invType, final String gaDim1, final String gaDim2, final String url) {
        // 로그를 전송하기 위해 사용하는 서비스
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<ECRetrofitService>(context, url + "/");
        // Builds the same context path, fields and timestamp as fnGateExposureWebLog; only the
        // endpoint differs, and the result is likewise discarded.
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class, true);

        SimpleDateFormat sdfWithTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String today = sdfWithTime.format(Calendar.getInstance().getTime());

        service.fnGateWebLog(ECUtil.getContextPath(context), gateType, logFormat, sapPromArr, sapCouponArr, invType, gaDim1, gaDim2, today).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                DebugLog.d("onFailure " + t.getMessage());
            }
        });
    }

    /**
     * Uploads the multipart part with imageUrl to url as given, with no slash appended. There is
     * no callback; success or failure is only written to the log.
     */
    public static void postFileToS3Proxy(final Context context, final String url, final MultipartBody.Part file, final String imageUrl) {
        final MelrorixClient<DefaultPushtRestrofitService> s3ProxyMelrorixClient = new MelrorixClient<DefaultPushtRestrofitService>(context, url);
        final DefaultPushtRestrofitService s3ProxyService = s3ProxyMelrorixClient.getClient(DefaultPushtRestrofitService.class);
        s3ProxyService.postS3Proxy(file, imageUrl).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                DebugLog.d("Multipart upload response msg : ");
                if (response.isSuccessful()) {
                    DebugLog.d("Multipart upload response msg : " + response.body());
                }else{
                    DebugLog.d("Multipart upload failed");
                    DebugLog.d("ErrorBody toString: " + response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Logger.d("proxy failed : ", t.getMessage());
            }
        });
    }

    /**
     * Sends id and major to the beacon endpoint under url plus a slash; a null callback is allowed
     * and then the outcome is dropped.
     */
    public static void fnSendBeaconInfo(final Context context, final String url, final String id, final String major, final RetrofitCallbackListener<ResultVO> callback) {
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<ECRetrofitService>(context, url + "/");

        DebugLog.d("baseUrl : " + url + "/");
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class);
        Logger.i("BEACON_TICKET", "SendBeaconInfo - Minor :: " + major + " , id :: " + id);
        service.sendBeaconInfo(id, major).enqueue(new Callback<ResultVO>() {
            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                if (null != callback) {
                    callback.onfail(call, t);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (null != callback) {
                    callback.onResponse(call, response);
                }

            }
        });
    }

    /**
     * VTO 서버에 상품아이디 정보로 해당상품의 전체 컬러정보를 요청하여 콜백으로 전달
     *
     * @param context  Context
     * @param url      String
     * @param pid      String
     * @param langType String
     * @param callback VtoItemsListener
     */
    public static void fnSendGetColorList(final Context context, final String url, final String pid, final String langType, final VtoItemsListener callback) {
        // The list handed to the listener is built from the products map of a successful reply,
        // one item per product that has a colour name and at least one shade, sorted by sortNo.
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class);

        service.sendGetColorList(pid, langType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // On a network failure the listener gets an empty category and a null list, while
                // the response path always passes a non-null list, possibly empty; listeners must
                // handle both shapes.
                if (callback != null) {
                    callback.onReceiveItems("", null);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // These defaults are what the listener sees if parsing stops early: category stays
                // empty until it is read, and items keeps whatever was added before the exception.
                String category = "";
                ArrayList<VtoColorItem> items = new ArrayList<>();

                try {
                    JsonObject result = response.body();
                    // VtoUtil.isSuccessResponse decides whether the body is usable; a null body or
                    // an unsuccessful reply leaves the list empty and category empty.
                    if (null != result && VtoUtil.isSuccessResponse(result)) {
                        // JsonObject.get returns null for an absent key, so a missing products,
                        // upc, category or brand field raises an exception that the catch below
                        // absorbs, ending parsing at that point.
                        JsonObject colorMap = result.get("products").getAsJsonObject();
                        if (null != colorMap) {
                            String upc = result.get("upc").getAsString(); // 현재상품 바코드
                            category = result.get("category").getAsString(); // VTO 적용 Feature ID
                            String brand = result.get("brand").getAsString(); // 브랜드 코드
                            Logger.i("MAKE_UP", "Response Data :: upc=" + upc + ", category=" + category + ", brand=" + brand + ", product count=" + colorMap.entrySet().size());

                            Gson gson = new Gson();

                            String colorName;
                            JsonObject productObject;
                            JsonArray colorArr;

                            int sortNo; // 정렬순서
                            Map.Entry entry;

                            VtoColorItem colorItem;
                            String barcode;

                            // Each entry maps a barcode string to a product object; entries are
                            // visited in the JSON object's own key order, which is the order items
                            // are added before sorting.
                            for (Object obj : colorMap.entrySet()) {
                                entry = (Map.Entry) obj;

                                barcode = (String) entry.getKey();
                                productObject = ((JsonElement) entry.getValue()).getAsJsonObject();

                                // 컬러명
                                colorName = productObject.get("colorNm").getAsString();

                                // A product with an empty colour name is skipped entirely, so it
                                // never appears in the list even if it has shades.
                                if (!TextUtils.isEmpty(colorName)) {
                                    // A product without sortNo gets 0, so after sorting it comes
                                    // before any product with a positive number.
                                    sortNo = productObject.has("sortNo") ? productObject.get("sortNo").getAsInt() : 0;

                                    // 제품이 가진 설정값(색), 첫번째 데이터만 사용
                                    colorArr = productObject.get("shadeArray").getAsJsonArray();

                                    // Only the first shade becomes the item; a product whose
                                    // shadeArray is empty is dropped.
                                    if (colorArr != null && colorArr.size() > 0) {
                                        // Gson fills the item from the first shade object, then
                                        // barcode, colour name, sort number and selection are set
                                        // from the product, replacing anything Gson may have put
                                        // in those fields.
                                        colorItem = gson.fromJson(colorArr.get(0).getAsJsonObject().toString(), VtoColorItem.class);

                                        colorItem.setBarcode(barcode);
                                        colorItem.setColorName(colorName);
                                        colorItem.setSortNumber(sortNo);
                                        // Example: products keyed 111 and 222 with upc 222 mark
                                        // only the 222 item as selected, so the listener can
                                        // preselect the current product's colour.
                                        colorItem.setSelected(barcode.equals(upc)); // 선택 컬러 여부 확인
                                        items.add(colorItem); // 아이템 추가
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ascending by sort number; Collections.sort is stable, so items with equal
                // numbers keep the order they were read in. Example: sort numbers 2, 0, 1 come out
                // as 0, 1, 2.
                if (items.size() > 1) {
                    Collections.sort(items, (item, anotherItem) -> Integer.compare(item.getSortNumber(), anotherItem.getSortNumber()));
                }

                // Runs after the try block, so the listener still receives the partial list and
                // any category already read even when parsing threw.
                if (null != callback) {
                    callback.onReceiveItems(category, items);
                }
            }
        });
    }

    /**
     * VTO 서버에 기능 사용 로그 전송
     *
     * @param context     Context
     * @param url         String
     * @param requestBody String
     * @param userId      String
     */
    public static void fnSendVtoWebLog(final Context context, final String url, final String requestBody, final String userId, final String macAdress) {
        // The branch only chooses the log level: VTO_START and VTO_END are matched exactly and any
        // other requestBody counts as a use event. The same requestBody is then sent to the server
        // unchanged with userId; macAdress is not sent.
        try {
            if ("VTO_START".equals(requestBody)) {
                Logger.i("MAKE_UP", "-------------------- VtoWebLog : Start Time");
            }else if ("VTO_END".equals(requestBody)){
                Logger.v("MAKE_UP", "-------------------- VtoWebLog : End Time");
            }else{
                Logger.d("MAKE_UP", "-------------------- VtoWebLog : Use Event");
            }
        }catch (Exception e){
        }

        // 로그를 전송하기 위해 사용하는 서비스
        MelrorixClient<ECRetrofitService> melrorixClient = new MelrorixClient<>(context, url + "/");
        ECRetrofitService service = melrorixClient.getClient(ECRetrofitService.class);

        // The response is ignored and a failure is only printed, so this log is best effort.
        service.sendVtoWebLog(requestBody, userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 푸쉬 사용자 등록
     *
     * @param context          Context
     * @param pushFcmToken     String
     * @param appId            String
     * @param retrofitCallback RetrofitCallbackListener
     */
    public static void pushDeviceRegist(final Context context, final String pushFcmToken, final String appId, final RetrofitCallbackListener<ResultVO>
            retrofitCallback) {
        // Clears PUSH_IS_REGIST, PUSH_IS_REGIST_ID and APP_ADVERTISE_IS_API_AGREE before sending,
        // so a failed or rejected registration leaves the device marked unregistered and
        // fnCallBackPushDeviceRegist will try again on its next call.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        ECPreferences.put(context, "PUSH_IS_REGIST", false);
        SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);
        SPUtil.setSharedPreference(context, "APP_ADVERTISE_IS_API_AGREE", false);

        // The server key is the device UUID, two slashes, then the app id; for example UUID abc
        // and app id X give abc//X. The push methods below build the key the same way.
        String uuId = DeviceUtil.getUUID(context) + "//" + appId;
        String deviceName = DeviceUtil.deviceModel();
        String appVersion = DeviceUtil.getAppVersionName(context);
        String pushType = "ANDROID";

        DebugLog.pd("PushDeviceRegist :: appId : " + appId
                + " , uuId : " + uuId
                + " , deviceName : " + deviceName
                + " , appVersion : " + appVersion
                + " , platformName : " + pushType
                + " , fcmToken : " + pushFcmToken);

        // Argument order follows the six-parameter service method: key, app id, token, model name,
        // platform name, version.
        defaultPushtRestrofitService.pushRegistDevice(uuId, appId, pushFcmToken, deviceName, pushType, appVersion)
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                        // Three checks must all pass before PUSH_IS_REGIST becomes true: HTTP 2xx,
                        // a non-null body and resultCode 200. An HTTP success with any other code
                        // leaves the flags as cleared above.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                DebugLog.pd("response msg : " + response.body().toString());
                                if (RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                                    DebugLog.pd("@@@@@@@@ \ub2e8\ub9d0\uae30 \ub4f1\ub85d \uc131\uacf5 @@@@@@@@@@2");
                                    //푸쉬메세지 호출성공시에만 등록 여부와 앱 버전 저장
                                    ECPreferences.put(context, "PUSH_IS_REGIST", true);
                                    ECPreferences.put(context, "PUSH_OLD_VERSION", appVersion);
                                }
                            }
                        } else {
                            DebugLog.pd("@@@@@@@@###### \ud638\ucd9c \uc2e4\ud328 ##### @@@@@@@@@@2");
                            try {
                                if(response.errorBody() != null){
                                    // Reading the error body consumes its stream before the same
                                    // response is handed to the listener below.
                                    DebugLog.pd("ErrorBody toString: " + response.errorBody().source().readUtf8());
                                }
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                        // The listener is called for every HTTP response, successful or not, and
                        // only after the preferences are written, so it can read PUSH_IS_REGIST to
                        // learn the outcome.
                        if (null != retrofitCallback) {
                            retrofitCallback.onResponse(call, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                        DebugLog.pd("##### \uc624\ub958\ub8e8\ub958\ub958\ub958\ub958\ub958\ub958 ##### " + t.getMessage());
                        t.printStackTrace();
                        if (null != retrofitCallback) {
                            retrofitCallback.onfail(call, t);
                        }
                    }
                });
    }

    /**
     * 푸쉬 사용자 중국 바이두 등록
     *
     * @param context       Context
     * @param appId         String
     * @param baiduUserId   String
     * @param baiduCannelId String
     * @param retrofitCallback RetrofitCallbackListener< ResultVO>
     */
    public static void baiduPushDeviceRegist(final Context context, final String appId, final String baiduUserId, final String baiduCannelId,
                                             final String ext1, final String ext2,final RetrofitCallbackListener<ResultVO> retrofitCallback) {
        // Registers with the ids from the baidu lookup instead of an FCM token. It clears the same
        // three flags as pushDeviceRegist and sets PUSH_IS_REGIST by the same HTTP 2xx, body and
        // resultCode 200 rule.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class, true);

        ECPreferences.put(context, "PUSH_IS_REGIST", false);
        SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);
        SPUtil.setSharedPreference(context, "APP_ADVERTISE_IS_API_AGREE", false);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;
        String deviceName = DeviceUtil.deviceModel();
        String appVersion = DeviceUtil.getAppVersionName(context);
        String pushType = "ANDROID";
        // The token is empty here and is passed in both token positions of the eleven-argument
        // service method, so the ids carry the identity.
        String pushToken = "";

        DebugLog.pd("PushDeviceRegist :: appId : " + appId
                + " , uuId : " + uuId
                + " , deviceName : " + deviceName
                + " , appVersion : " + appVersion
                + " , userId : " + baiduUserId
                + " , baiduChannelId : " + baiduCannelId);

        // ext1 and ext2 are forwarded unchanged; the callers shown in this class always pass empty
        // strings.
        defaultPushtRestrofitService.pushRegistDevice(uuId, appId, pushToken, deviceName, pushType, appVersion, pushToken, baiduUserId, baiduCannelId,ext1,ext2)
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                DebugLog.pd("response msg : " + response.body().toString());
                                if (RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                                    DebugLog.pd("@@@@@@@@ BAIDU \ub4f1\ub85d \uc131\uacf5 @@@@@@@@@@2");
                                    //푸쉬메세지 호출성공시에만 등록 여부와 앱 버전 저장
                                    ECPreferences.put(context, "PUSH_IS_REGIST", true);
                                    ECPreferences.put(context, "PUSH_OLD_VERSION", appVersion);
                                }
                            }
                        } else {
                            DebugLog.pd("@@@@@@@@###### BAIDU \ud638\ucd9c \uc2e4\ud328 ##### @@@@@@@@@@2");
                            try {
                                if(response.errorBody() != null){
                                    DebugLog.pd("ErrorBody toString: " + response.errorBody().source().readUtf8());
                                }
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                        // As in pushDeviceRegist, the listener gets every HTTP response after the
                        // preferences are updated.
                        if (null != retrofitCallback) {
                            retrofitCallback.onResponse(call, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                        DebugLog.pd("##### \uc624\ub958\ub8e8\ub958\ub958\ub958\ub958\ub958\ub958 ##### " + t.getMessage());
                        t.printStackTrace();
                        if (null != retrofitCallback) {
                            retrofitCallback.onfail(call, t);
                        }
                    }
                });
    }

    /**
     * Looks up ids bound to this device's key. On a 200 result code it stores them as
     * baidu_user_id and baidu_channel_id before the listener runs, so fnCallBackPushDeviceRegistCN
     * finds them on later calls and skips this lookup.
     */
    public static void baiduUserId(final Context context, final String appId, final RetrofitCallbackListener<BaiduUserIdVo> retrofitCallback){
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class, true);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;

        Call<BaiduUserIdVo> exampleCallback =  defaultPushtRestrofitService.baiduUserId(uuId);

        exampleCallback.enqueue(new Callback<BaiduUserIdVo>() {
                    @Override
                    public void onResponse(@NonNull Call<BaiduUserIdVo> call, @NonNull Response<BaiduUserIdVo> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                String resultCode;
                                DebugLog.pd("GetUserID :: response msg : " + response.body().toString());
                                resultCode = response.body().getResultCode();

                                // The constant is the receiver, so a null resultCode counts as
                                // failure without throwing.
                                if (RESULT_SUCCESS.equals(resultCode)) {
                                    String userId = response.body().getBaiduid();
                                    String channelId = response.body().getChannelid();

                                    DebugLog.pd("GetUserID :: save userId and channelId");
                                    ECPreferences.put(context, "baidu_user_id", userId);
                                    ECPreferences.put(context, "baidu_channel_id", channelId);
                                }
                            }
                        } else {
                            DebugLog.pd("GetUserID :: baidu Error");
                            try {
                                if(response.errorBody() != null){
                                    DebugLog.d("ErrorBody toString: " + response.errorBody().source().readUtf8());
                                }
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                        // The listener is called for every HTTP response, including failures,
                        // after any ids have been saved.
                        if (null != retrofitCallback) {
                            retrofitCallback.onResponse(call, response);
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<BaiduUserIdVo> call, @NonNull Throwable t) {
                        DebugLog.pd("GetUserID :: baidu Failure");
                        t.printStackTrace();
                        if (null != retrofitCallback) {
                            retrofitCallback.onfail(call, t);
                        }
                    }
                });




    }

    /**
     * 푸쉬 사용자 등록(API 호출이후 콜백으로 진행)
     *
     * @param context          Context
     * @param appId            String
     * @param retrofitCallback RetrofitCallbackListener
     * @return boolean
     */
    public static boolean fnCallBackPushDeviceRegist(final Context context, final String appId, final RetrofitCallbackListener<ResultVO> retrofitCallback) {

        //이미등록된 PUSH_IS_REGIST 체크값으로 호출여부판단.
        if (ECPreferences.getValue(context, "PUSH_IS_REGIST", false)) {
            DebugLog.pd("CallBackPushDeviceRegist :: no need regist [" + appId + "]");
            return true;
        }

        // Reached only when the device is not yet registered. Returns true when no request is made
        // (already registered, or no stored FCM token) and false once pushDeviceRegist has been
        // started; the callback fires only in the false case.
        String pushFcmToken = ECPreferences.getValue(context, "FCM_TOKEN", "");

        // An absent token reads back as the default empty string, so both missing and empty tokens
        // take this branch.
        if (ECUtil.isEmpty(pushFcmToken)) {

            // TOKEN 값이 없으면 등록 fail. Pass.
            DebugLog.pd("CallBackPushDeviceRegist :: fcmToken is empty [" + appId + "]");
            return true;
        } else {
            RetrofitUtil.pushDeviceRegist(context, pushFcmToken, appId, retrofitCallback);

            return false;
        }
    }

    /**
     * Returns false whenever a registration request is started and true only when both ids are
     * stored and PUSH_IS_REGIST is set. If either id is missing, baiduUserId runs first and
     * registration follows from its callback, whatever the lookup result, so the registered flag
     * is not consulted in that branch.
     */
    public static boolean fnCallBackPushDeviceRegistCN(final Context context, final RetrofitCallbackListener<ResultVO> retrofitCallBack){

        boolean PUSH_IS_REGIST = ECPreferences.getValue(context, "PUSH_IS_REGIST", false);
        String userId        = ECPreferences.getValue(context, "baidu_user_id", "");
        String channelId     = ECPreferences.getValue(context, "baidu_channel_id", "");

        if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(channelId)){
            RetrofitUtil.baiduUserId(context, ECConstants.APP_ID_CN, new RetrofitCallbackListener<BaiduUserIdVo>() {
                @Override
                public void onResponse(@NonNull Call<BaiduUserIdVo> call, @NonNull Response<BaiduUserIdVo> response) {
                    // The ids default to empty strings so registration is still sent when the
                    // lookup body is null or its code is not 200.
                    String userId ="";
                    String channelId = "";
                    if(response.body() != null && RESULT_SUCCESS.equals(response.body().getResultCode())) {
                        DebugLog.pd("CallBackPushDeviceRegistCN :: response msg : " + response.body().toString());
                        userId = response.body().getBaiduid();
                        channelId = response.body().getChannelid();
                        DebugLog.pd("CallBackPushDeviceRegistCN :: UserId : " + userId + " , channelId : " + channelId);
                    } else{
                        DebugLog.pd("CallBackPushDeviceRegistCN :: error");
                        try {
                            if(response.errorBody() != null) {
                                DebugLog.pd("ErrorBody toString: " + response.errorBody().source().readUtf8());
                            }
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                    // Registration is chained inside the lookup callback so it runs only after
                    // baiduUserId has stored any ids it received.
                    RetrofitUtil.baiduPushDeviceRegist(context, ECConstants.APP_ID_CN,userId,channelId,"","",retrofitCallBack);
                }

                //통신실패시에도 잡아서 처리
                @Override
                public void onfail(Call<BaiduUserIdVo> call, @NonNull Throwable t) {
                    DebugLog.pd("CallBackPushDeviceRegistCN :: fail");
                    // A network failure of the lookup also proceeds to registration, with empty
                    // ids.
                    RetrofitUtil.baiduPushDeviceRegist(context, ECConstants.APP_ID_CN,"","","","",retrofitCallBack);
                }

            });
        } else if(PUSH_IS_REGIST) {
            DebugLog.pd("CallBackPushDeviceRegistCN :: no need regist");
            return true;
        } else{
            // Both ids are stored but the device is not marked registered, so registration is
            // retried with the stored ids without another lookup.
            RetrofitUtil.baiduPushDeviceRegist(context,ECConstants.APP_ID_CN,userId,channelId,"","",retrofitCallBack);
        }
        // Reached by both request-starting branches; the boolean therefore means a request is in
        // flight, not that registration succeeded.
        return false;
    }

    /**
     * 영문 앱을 위한 게이트 페이지 푸쉬 사용자 등록
     * @param context
     * @param retrofitCallBack
     * @return
     */
    public static boolean fnCallBackPushDeviceRegistEN(final Context context, final RetrofitCallbackListener<ResultVO> retrofitCallBack) {
        // Delegates with a fixed English app id; the returned boolean has the same meaning as in
        // fnCallBackPushDeviceRegist.
        boolean result = RetrofitUtil.fnCallBackPushDeviceRegist(context,"shilladfsen_fcm",retrofitCallBack);
        return result;
    }

    /**
     * 일본 앱을 위한 게이트 페이지 푸쉬 사용자 등록
     * @param context
     * @param retrofitCallBack
     * @return
     */
    public static boolean fnCallBackPushDeviceRegistJP(Context context, RetrofitCallbackListener<ResultVO> retrofitCallBack) {
        // Delegates with the Japanese app id constant; true means no request was sent.
        boolean result = RetrofitUtil.fnCallBackPushDeviceRegist(context, ECConstants.APP_ID_JP, retrofitCallBack);
        return result;
    }

    /**
     * 국문 앱을 위한 게이트 페이지 푸쉬 사용자 등록
     * @param context
     * @param retrofitCallBack
     * @return
     */
    public static boolean fnCallBackPushDeviceRegistKR(Context context, RetrofitCallbackListener<ResultVO> retrofitCallBack) {
        // Delegates with the Korean app id constant; true means no request was sent.
        boolean result = RetrofitUtil.fnCallBackPushDeviceRegist(context, ECConstants.APP_ID_KR, retrofitCallBack);
        return result;
    }

    /**
     * 푸쉬 회원 ID 등록
     *
     * @param context    Context
     * @param registId   String
     * @param appId      String
     */
    public static void pushRegistId(final Context context, final String registId, final String appId) {
        // Links a member id to this device's key. There is no callback, so callers see the result
        // only through PUSH_IS_REGIST_ID and PUSH_REGIST_ID.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService pushApiService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // Cleared before the call, so a failed or rejected request leaves the id marked
        // unregistered.
        SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;

        pushApiService.pushRegistId(uuId, registId)
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                        DebugLog.pd("PushRegistId onResponse");
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                DebugLog.pd("PushRegistId result : " + response.body().toString());
                                // Only an HTTP 2xx with a body whose code is 200 sets the flag
                                // again and stores registId.
                                if (RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                                    DebugLog.pd("@@@@ PushRegistId isSuccessful @@@@");
                                    // 아이디가 등록되면 등록 여부와 아이디를 저장
                                    SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", true);
                                    SPUtil.setSharedPreference(context, "PUSH_REGIST_ID", registId);
                                }
                            }
                        } else {
                            DebugLog.pd("PushRegistId error");
                            try {
                                if(response.errorBody() != null){
                                    DebugLog.pd("PushRegistId notSuccessful errorBody : " + response.errorBody().source().readUtf8());
                                }
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                        DebugLog.pd("PushRegistId failure");
                        t.printStackTrace();
                    }
                });
    }

    /**
     * 푸쉬 메세지 수신 통계
     *
     * @param context        Context
     * @param uuId           String
     * @param pushMobileSeq  String
     * @param appId          String
     */
    public static void pushReceiveConfrim(final Context context, final String uuId, final String pushMobileSeq, final String appId) {
        // Returns before any request or queueing when the user has turned notifications off for
        // the app, so nothing is stored for retry in that case.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        DebugLog.d("notificationEnabled : " + notificationEnabled);

        if (!notificationEnabled) {
            return;
        }

        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        String UUID = DeviceUtil.getUUID(context) + "//" + appId;
        // The payload is built before the call so the same values can be queued if confirmation
        // does not succeed.
        PUshPayLoadVO pUshPayLoadVO = new PUshPayLoadVO(UUID, uuId, pushMobileSeq);

        Call<ResultVO> exampleCallback =  defaultPushtRestrofitService.pushReceiveConfrim(UUID, uuId, pushMobileSeq);

        exampleCallback.enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                // Only an HTTP 2xx with a body whose code is 200 returns early; a non-2xx status,
                // an empty body or any other code all fall through and queue the payload.
                if (response.isSuccessful() && response.body() != null) {

                    DebugLog.pd("@@@@@@ pushReceiveConfirm response toString : " + response.body().toString());
                    String resultCode = response.body().getResultCode();
                    if (RESULT_SUCCESS.equals(resultCode)) {
                        return;
                    }
                }
                DebugLog.pd("@@@@@@ pushReceiveConfirm isSuccessful X @@@@@@@");
                savePushPayloadVOCustomSharePreference(context, pUshPayLoadVO);
            }

            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.pd("@@@@@@ pushReceiveConfirm onFailure @@@@@@@");
                // Network failures are queued the same way, to be resent by retryReceiveConfirm.
                savePushPayloadVOCustomSharePreference(context, pUshPayLoadVO);
                t.printStackTrace();
            }
        });
    }

    /**
     * 푸쉬 재송신 전달 오류 호출 서비스
     * @param context
     */
    public static void retryReceiveConfirm(Context context){
        // Sends every queued receive confirmation in a single request using the "^"-joined fields.
        // The sent entries are removed only when the server answers "200". Any other result or a
        // network failure leaves the queue in place, so the next call sends the same entries again.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        // Null when the queue is missing or empty, and the request is then skipped entirely.
        Map<String, String> map = RetrofitUtil.returnRetryReceiveString(context);

        DebugLog.pd("map == null? : " + (map == null));
        DebugLog.pd("map == null? : " + ((map != null)? map.size() : "null \uc774\ub798"));

        if(map != null && map.size() >=1) {
            String uuId = map.get("uuid");
            String pushSeq = map.get("pushSeq");
            String pushMobileSeq = map.get("pushMobileSeq");

            // returnRetryReceiveString fills all three keys whenever it returns a map, so these
            // defaults only matter if that changes.
            uuId = (uuId == null) ? "" : uuId;
            pushSeq = (pushSeq == null) ? "" : pushSeq;
            pushMobileSeq = (pushMobileSeq == null) ? "" : pushMobileSeq;

            CustomSharePreferenceUtil<PUshPayLoadVO> customSharePreferenceUtil = new CustomSharePreferenceUtil<PUshPayLoadVO>();
            // The queue is read again here only to count the entries this request covers; the
            // success branch trims by that count, not by matching contents.
            List<PUshPayLoadVO> sentList = customSharePreferenceUtil.getPushPayloadVOSharePreference(context);
            final int sentCount = (sentList == null) ? 0 : sentList.size();

            Call<ResultVO> exampleCallback = defaultPushtRestrofitService.retryReceiveConfirm(uuId, pushSeq, pushMobileSeq);

            exampleCallback.enqueue(new Callback<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if(response.isSuccessful() && response.body() != null){
                        DebugLog.pd("retryReceiveConfirm response.body().toString()" + response.body().toString());
                        String resultCode = response.body().getResultCode();
                        // 성공시 저장된 재송신 데이터 삭제
                        if (RESULT_SUCCESS.equals(resultCode)) {
                            // Removes only the payloads that were sent. Payloads added after this
                            // request's data was read stay queued.
                            List<PUshPayLoadVO> current = customSharePreferenceUtil.getPushPayloadVOSharePreference(context);
                            // Example: 3 entries were read and sent while 2 more were queued
                            // meanwhile, so current holds 5 and subList(3, 5) keeps just the 2 new
                            // ones.
                            if (current != null && current.size() > sentCount) {
                                customSharePreferenceUtil.savePayload(context, new ArrayList<>(current.subList(sentCount, current.size())));
                            } else {
                                // When the queue holds no more than was sent, it is cleared
                                // entirely.
                                customSharePreferenceUtil.removePayLoad(context);
                            }
                            return;
                        }
                    }
                    // A non-200 result leaves the queue as it is, so the same entries go out again
                    // on the next call.
                    DebugLog.pd("retryReceiveConfirm response not Successful");
                }

                @Override
                public void onFailure(Call<ResultVO> call, Throwable t) {
                    DebugLog.pd("@@@@@@ retryReceiveConfirm onFailure @@@@@@@");
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Joins the queued payloads field by field with ^ separators in queue order, so the nth part
     * of each string belongs to the same payload. Example: two payloads with uuids A and B and
     * mobile seqs 1 and 2 give uuid A^B and pushMobileSeq 1^2. Returns null, not an empty map,
     * when nothing is queued.
     */
    public static Map<String, String> returnRetryReceiveString(Context context){
        Map<String,String> map = new HashMap<>();

        CustomSharePreferenceUtil<PUshPayLoadVO> customSharePreferenceUtil = new CustomSharePreferenceUtil<>();

        List<PUshPayLoadVO> pushPayloadVOList = customSharePreferenceUtil.getPushPayloadVOSharePreference(context);
        String uuId = "";
        String pushSeq = "";
        String pushMobileSeq = "";

        if(pushPayloadVOList != null && pushPayloadVOList.size() >= 1) {
            for(PUshPayLoadVO vo : pushPayloadVOList ) {
                // String concatenation writes a null field as the text null instead of skipping
                // it, so the parts of the three strings stay aligned.
                uuId += vo.getUuid() + "^";
                pushSeq += vo.getPushSeq() + "^";
                pushMobileSeq += vo.getPushMobileSeq() + "^";
            }

            // The loop ran at least once, so each string ends with a ^ and cutting one character
            // removes exactly that trailing separator.
            uuId = uuId.substring(0, uuId.length() - 1);
            pushSeq = pushSeq.substring(0, pushSeq.length() - 1);
            pushMobileSeq = pushMobileSeq.substring(0, pushMobileSeq.length() - 1);

            DebugLog.pd("uuid : "  + uuId);
            DebugLog.pd("pushSeq : "  + pushSeq);
            DebugLog.pd("pushMobileSeq : "  + pushMobileSeq);

            map.put("uuid", uuId);
            map.put("pushSeq", pushSeq);
            map.put("pushMobileSeq", pushMobileSeq);

            return map;
        } else {
            return null;
        }
    }

    /**
     * Appends to the stored queue, or starts a one-element list when none or an empty one is
     * stored, then writes the whole list back. Entries leave the queue only through
     * retryReceiveConfirm.
     */
    public static void savePushPayloadVOCustomSharePreference(Context context, PUshPayLoadVO pUshPayLoadVO) {
        CustomSharePreferenceUtil<PUshPayLoadVO> customSharePreferenceUtil = new CustomSharePreferenceUtil<>();
        List<PUshPayLoadVO> pushPayloadVOList = customSharePreferenceUtil.getPushPayloadVOSharePreference(context);
        if(pushPayloadVOList != null && pushPayloadVOList.size() >= 1) {
                pushPayloadVOList.add(pUshPayLoadVO);
                customSharePreferenceUtil.savePayload(context, pushPayloadVOList);
        } else {
            List<PUshPayLoadVO> makePushPayloadList = new ArrayList<>();
            makePushPayloadList.add(pUshPayLoadVO);

            customSharePreferenceUtil.savePayload(context, makePushPayloadList);
        }
    }

    /**
     * Returns the unsent Call, so the caller must enqueue or execute it; no preference is read or
     * written.
     */
    public static Call<ResultVO> pushOpenConfirm(final Context context, final String uuId, final String pushMobileSeq, final String appId) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        String UUID = DeviceUtil.getUUID(context) + "//" + appId;

        return defaultPushtRestrofitService.pushOpenConfirm(UUID, uuId, pushMobileSeq);
    }

    /**
     * 특정 동의에 대한 푸시 수신/미수신 상태 업데이트
     *
     * @param context    Context
     * @param agreeType  String
     * @param agreeFlag  String
     * @param appId      String
     * @return Call<ResultVO>
     */
    public static Call<ResultVO> updateAgree(final Context context, final String agreeType,
                                             final String agreeFlag, final String appId) {
        // Builds a Call the caller must send. APP_ADVERTISE_IS_API_AGREE is cleared as soon as the
        // Call is built, before anything is sent, and nothing in this method sets it back, so
        // restoring it depends on the caller's handling of the result.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(
                context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient
                .getClient(DefaultPushtRestrofitService.class, true);

        SPUtil.setSharedPreference(context, "APP_ADVERTISE_IS_API_AGREE", false);

        return defaultPushtRestrofitService.updateAgree(DeviceUtil.getUUID(context)
                + "//" + appId, agreeType, agreeFlag);
    }

    /**
     * 특정 동의에 대한 푸시 수신/미수신 상태 업데이트 (동의 플래그 없음)
     *
     * @param context   Context
     * @param agreeType String
     * @param appId     String
     * @return Call<ResultVO>
     */
    public static Call<ResultVO> updateAgree(final Context context, final String agreeType, final String appId) {
        // Sends an empty agreeFlag through the four-argument form, which also clears
        // APP_ADVERTISE_IS_API_AGREE.
        return updateAgree(context, agreeType, "", appId);
    }

    /**
     * 푸시 수신동의 정보 조회
     *
     * @param context  Context
     * @param appId    String
     * @param platform String
     * @return Call<AdverInfoVO>
     */
    public static Call<AdverInfoVO> selectAgreeInfo(final Context context, final String appId, final String platform) {
        // Returns the unsent Call; platform is passed through unchanged next to the device key.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        return defaultPushtRestrofitService.selectAgreeInfo(DeviceUtil.getUUID(context) + "//" + appId, platform);
    }

    /**
     * 푸시 수신동의 정보 업데이트
     *
     * @param context   Context
     * @param appId     String
     * @param agreeType String
     * @param agreeFlag String
     * @return Call<ResultVO>
     */
    public static Call<ResultVO> updateAgreeInfo(final Context context, final String appId, final String agreeType, final String agreeFlag) {
        // Passes an empty privacyYN to the five-argument form.
        return updateAgreeInfo(context, appId, agreeType, agreeFlag, "");
    }

    public static Call<ResultVO> updateAgreeInfo(final Context context, final String appId, final String agreeType, final String agreeFlag, String privacyYN) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<DefaultPushtRestrofitService>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // Returns the unsent Call; unlike updateAgree, this does not touch
        // APP_ADVERTISE_IS_API_AGREE.
        return defaultPushtRestrofitService.updateAgreeInfo(DeviceUtil.getUUID(context) + "//" + appId, agreeType, agreeFlag, privacyYN);
    }

    /**
     * 푸시서비스 개별 동의 설정을 위한 카테고리 목록 조회
     *
     * @param context  Context
     * @param appId    String
     * @param platform String
     * @return Call<CateListVO>
     */
    public static Call<CateListVO> fnGetCategoryInfo(final Context context, final String appId, final String platform) {
        // Returns the unsent Call for the category list; the caller must enqueue or execute it.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;

        return defaultPushtRestrofitService.getSettingCategoryInfo(uuId, platform);
    }

    /**
     * TPing 서비스 설정 정보 플래그 조회
     *
     * @param context  Context
     * @param appId    String
     * @param platform String
     * @return Call<AlarmSettingItemVO>
     */
    public static Call<AlarmSettingItemVO> fnGetServiceInfo(final Context context, final String appId, final String platform) {
        // Returns the unsent Call for the service settings of this device key and platform.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;

        return defaultPushtRestrofitService.getSettingServiceInfo(uuId, platform);
    }

    /**
     * TPing 서비스 설정 정보 플래그값 저장
     *
     * @param context      Context
     * @param appId        String
     * @param settingType  String
     * @param settingValue String
     * @return Call<ResultVO>
     */
    public static Call<ResultVO> fnSetCategoryInfo(final Context context, final String appId,
                                                   final String settingType, final String settingValue) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // settingType and settingValue are sent as given; the caller runs the returned Call.
        return defaultPushtRestrofitService.setSettingCategoryInfo(DeviceUtil.getUUID(context) + "//" + appId, settingType, settingValue);
    }

    public static void getSpotServiceInfo(final Context context, final String ecUrl, final JSONObject jsonObj,
                                                   final RetrofitCallbackListener<SpotServiceInfoVO> callback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ecUrl + "/");

        DebugLog.d("baseUrl : " + ecUrl + "/");
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);
        // jsonObj's text becomes a UTF-8 JSON request body; jsonObj must be non-null because
        // toString is called on it. The base URL is ecUrl plus a slash, and the callback is
        // optional.
        defaultPushtRestrofitService.getSpotServiceInfo(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObj.toString())).enqueue(new Callback<SpotServiceInfoVO>() {
            @Override
            public void onFailure(@NonNull Call<SpotServiceInfoVO> call, @NonNull Throwable t) {
                if (callback != null) {
                    callback.onfail(call, t);
                }
            }

            @Override
            public void onResponse(@NonNull Call<SpotServiceInfoVO> call, @NonNull Response<SpotServiceInfoVO> response) {
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    public static Call<AlarmSettingListVO> fnGetServiceList(final Context context, final String appId) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // appId is sent twice, once inside the device key and once as its own parameter.
        return defaultPushtRestrofitService.getSettingServiceList(DeviceUtil.getUUID(context) + "//" + appId,
                appId);
    }

    public static Call<ResultVO> fnSetServiceInfo(final Context context, final String appId, final String tPingId,
                                                  final String latitude, final String longitude) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;

        // Latitude and longitude are forwarded as strings with no range check here.
        return defaultPushtRestrofitService.setSettingServiceInfo(uuId, tPingId, latitude, longitude);
    }

    public static void selectTipPingCateList(final Context context, final String lang, final String appId,
                  final RetrofitCallbackListener<CateListVO> retrofitCallback) {
        // Shows a non-cancelable progress dialog before sending; neither callback branch here
        // hides it, so closing it is left to the listener, which is also required to be non-null.
        OProgressDialogManager.getInstance().showNoCancel(context);
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        defaultPushtRestrofitService.selectTPingCateList(DeviceUtil.getUUID(context) + "//" + appId, lang)
                .enqueue(new Callback<CateListVO>() {
                    @Override
                    public void onFailure(@NonNull Call<CateListVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<CateListVO> call, @NonNull Response<CateListVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Shows the same dialog and calls the same category endpoint with the same arguments as
     * selectTipPingCateList.
     */
    public static void selectSpotCateList(final Context context, final String lang, final String appId,
                                         final RetrofitCallbackListener<CateListVO> retrofitCallback) {
        OProgressDialogManager.getInstance().showNoCancel(context);
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        defaultPushtRestrofitService.selectTPingCateList(DeviceUtil.getUUID(context) + "//" + appId, lang)
                .enqueue(new Callback<CateListVO>() {
                    @Override
                    public void onFailure(@NonNull Call<CateListVO> call, @NonNull Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(@NonNull Call<CateListVO> call, @NonNull Response<CateListVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Returns the unsent Call for the keyword list of the given type and language.
     */
    public static Call<KeywordListVO> selectPushKeywordList(final Context context, final String appId,
                                                 final String type, final String lang) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        return defaultPushtRestrofitService.pushKeywordList(DeviceUtil.getUUID(context) + "//" + appId, type, lang);
    }

    public static Call<PushListVO> selectTPingPushList(final Context context, final String type,
                                                              final String appId, final String page) {
        // The dialog appears as soon as the Call is built, even though the caller decides when to
        // send it; nothing in this method closes it.
        OProgressDialogManager.getInstance().showNoCancel(context);
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        return defaultPushtRestrofitService.selectTPingPushList(DeviceUtil.getUUID(context) + "//" + appId, type,
                page);
    }

    public static Call<ResultVO> updatePushKeyword(final Context context, final String appId,
                                                        final String keyType, final String code, final String value) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // keyType, code and value are forwarded unchanged; the caller runs the returned Call.
        return defaultPushtRestrofitService.pushKeywordModify(DeviceUtil.getUUID(context) + "//" + appId, keyType, code,
                value);
    }

    /**
     * deviceId takes the place of the app id in the device key here, so callers must pass the id
     * used elsewhere for this device. The listener is required.
     */
    public static void updateTpingSetting(final Context context, final String type,
                   final String settingFlag, final String deviceId, final RetrofitCallbackListener<ResultVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        defaultPushtRestrofitService.updateTPingSetting(DeviceUtil.getUUID(context) + "//" + deviceId, type, settingFlag)
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onFailure(Call<ResultVO> call, Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    /**
     * Calls the same setting endpoint as updateTpingSetting with the same key and arguments; the
     * listener is required.
     */
    public static void updateSpotSetting(final Context context, final String type,
                                           final String settingFlag, final String deviceId, final RetrofitCallbackListener<ResultVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        defaultPushtRestrofitService.updateTPingSetting(DeviceUtil.getUUID(context) + "//" + deviceId, type, settingFlag)
                .enqueue(new Callback<ResultVO>() {
                    @Override
                    public void onFailure(Call<ResultVO> call, Throwable t) {
                        retrofitCallback.onfail(call, t);
                    }

                    @Override
                    public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                        retrofitCallback.onResponse(call, response);
                    }
                });
    }

    // 콘텐츠 복사 데이터 제공 동의 API
    public static void updateContentTranslateAgree(final Context context, final String deviceId, final String languageCd, final String agreeFlag,
                                                   final RetrofitCallbackListener<UpdateContentCopyAgreeVO> retrofitCallback) {
        // The base URL comes from ECConstants.uriManager rather than the push server. The body is
        // a one-element array, for example [{"userId":"d","tgtLangCd":"en","agreeFlag":"Y"}], with
        // deviceId sent as userId.
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.uriManager.tpBasePathUrl() + "/");
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", deviceId);
        jsonObject.addProperty("tgtLangCd", languageCd);
        jsonObject.addProperty("agreeFlag", agreeFlag);

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);

        // The content type is passed as its own argument alongside the array body.
        defaultPushtRestrofitService.setTranslateStatus("application/json", jsonArray).enqueue(new Callback<UpdateContentCopyAgreeVO>() {
            @Override
            public void onFailure(@NonNull Call<UpdateContentCopyAgreeVO> call, @NonNull Throwable t) {
                DebugLog.d("updateTranslateAgree failed : " + t.getMessage());
                retrofitCallback.onfail(call, t);
            }

            @Override
            public void onResponse(@NonNull Call<UpdateContentCopyAgreeVO> call, @NonNull Response<UpdateContentCopyAgreeVO> response) {
                // retrofitCallback.onResponse is called only on an HTTP 2xx response with a body.
                // Other responses are reported through onfail.
                if (response.isSuccessful() && response.body() != null) {
                    // The status inside the body is only logged; the listener receives the
                    // response whether it is 200 or not and must check it itself.
                    if (response.body().getStatusVO().getStatus().equals("200")) {
                        DebugLog.d("updateTranslateAgree successful");
                    } else {
                        DebugLog.d("updateTranslateAgree fail : " + response.body().getStatusVO().getStatus());
                    }

                    retrofitCallback.onResponse(call, response);
                } else {
                    // Example: an HTTP 500 reaches onfail as an IOException whose message ends in
                    // HTTP 500, so the listener can tell it from a network failure by type and
                    // message.
                    retrofitCallback.onfail(call, new IOException("updateTranslateAgree HTTP " + response.code()));
                }
            }
        });
    }

    public static void selectContentTranslateAgree(final Context context, final String deviceId,
                                                   final RetrofitCallbackListener<SelectContentCopyAgreeVO> retrofitCallback) {
        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.uriManager.tpBasePathUrl() + "/");
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        // Forwards the consent lookup unchanged; the listener is required and must check the HTTP
        // status itself.
        defaultPushtRestrofitService.getTranslateStatus(deviceId).enqueue(new Callback<SelectContentCopyAgreeVO>() {
            @Override
            public void onFailure(@NonNull Call<SelectContentCopyAgreeVO> call, @NonNull Throwable t) {
                retrofitCallback.onfail(call, t);
            }

            @Override
            public void onResponse(@NonNull Call<SelectContentCopyAgreeVO> call, @NonNull Response<SelectContentCopyAgreeVO> response) {
                retrofitCallback.onResponse(call, response);
            }
        });
    }

    /**
     * Reports the OS notification setting as Y or N; unlike pushReceiveConfrim it still sends when
     * notifications are off. OS_PUSH_YN is set true on a 200 result code whichever value was sent,
     * and nothing here ever sets it false.
     */
    public static void pushUseYN(final Context context, final String appId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean notificationEnabled = notificationManagerCompat.areNotificationsEnabled();
        DebugLog.d("notificationEnabled : " + notificationEnabled);

        MelrorixClient<DefaultPushtRestrofitService> melrorixClient = new MelrorixClient<>(context, ECConstants.PUSHAPI_BASE_URL);
        DefaultPushtRestrofitService defaultPushtRestrofitService = melrorixClient.getClient(DefaultPushtRestrofitService.class);

        String uuId = DeviceUtil.getUUID(context) + "//" + appId;
        String pushUseYN = notificationEnabled ? "Y" : "N";
        DebugLog.d("pushUseYN : " + pushUseYN);
        DebugLog.d("uuId : " + uuId);

        defaultPushtRestrofitService.pushUseYN(uuId ,pushUseYN).enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        DebugLog.d("result : " + response.body().toString());
                        String resultCode = response.body().getResultCode();
                        if (RetrofitUtil.isResultSuccess(resultCode)) {
                            ECPreferences.put(context, "OS_PUSH_YN", true);
                        }
                    }
                } else {
                    DebugLog.d("@@@@@@ pushUseYN isSuccessful X @@@@@@@");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
                DebugLog.d("@@@@@@ pushUseYN onFailure @@@@@@@");
                t.printStackTrace();
            }
        });
    }
}
