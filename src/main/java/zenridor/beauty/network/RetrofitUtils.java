/*
 * Wraps each POST of BfnRetrofitService in a static method that prepares the body, shows a loading
 * dialog, sends the request asynchronously and hands the Retrofit result to a
 * BfnRetrofitCallbackListener. Every method builds a new MelrorixClient, against BF_TpBaseDomain
 * except getProdList, which uses BF_StvBaseDomain. Every request carries a langCd, and many also
 * get a tApiKey from BfApiBaseVO.getTApiKey; with a BfnRetrofitMap these are written into the
 * caller's own JsonObject. Each callback calls closeDialog, except in getShortCutList, which has
 * no dialog, and forwards onResponse or onFailure to the listener's onResponse or onfail, in an
 * order that varies by method.
 */
package zenridor.beauty.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.network.MelrorixClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.vo.BfApiBaseVO;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfDTListVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfEtcCountsVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfSCutListVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import zenridor.beauty.vo.BfVodListVO;
import zenridor.beauty.vo.StvProdList;

/**
 * 2.0 버전을 이용한 retrofit 방식.
 */
public class RetrofitUtils {
    /**
     * Log tag for the error-level log calls; cmLog derives the same text from the class name.
     */
    public static final String TAG = "RetrofitUtils";


    /**
     * @desc 뷰티파인더 매장 AR피부진단결과
     */
    public static void addDTColorInfo(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfBaseResultVO> listener) {

        // A new MelrorixClient is created on every call; nothing here keeps it between requests.
        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // getData returns the map's own JsonObject, so adding tApiKey changes the caller's params
        // too; a reused map sends the key again along with any earlier fields.
        JsonObject jsonParams = params.getData();
        jsonParams.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-009"));
        // jsonParams is the object data already holds, so this reassignment leaves the body as it
        // is.
        params.setData(jsonParams);
        params.setLangCd();
        // Shown before enqueue so it covers the whole request.
        params.showDialog();
        service.addDTColorInfo(params.getData()).enqueue(new Callback<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {
                cmLog(">>> response.body(addDTColorInfo) : " + response.body());
                // Dismissed before the listener runs, so the listener works with no loading dialog
                // on screen.
                params.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfBaseResultVO> call, Throwable t) {
                cmLog(">>> response.error(addDTColorInfo) => " + t.getMessage());
                params.closeDialog();
                listener.onfail(call, t);
            }
        });
    }

    /**
     * @desc 관심상품등록
     */
    public static void addWishGoods(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfCallResultVO> listener) {

        // Prepared the same way as addDTColorInfo, with its own interface id for the tApiKey.
        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        JsonObject jsonParams = params.getData();
        jsonParams.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-004"));
        params.setData(jsonParams);
        params.setLangCd();
        params.showDialog();
        // Unlike most methods here, neither outcome is logged.
        service.addWishGoods(params.getData()).enqueue(new Callback<BfCallResultVO>() {
            @Override
            public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) {
                params.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfCallResultVO> call, Throwable t) {
                params.closeDialog();
                listener.onfail(call, t);
            }
        });
    }

    /**
     * Logs at info level under the class's simple name, which equals TAG.
     */
    private static void cmLog(String msg) {
        CmLog.i(RetrofitUtils.class.getSimpleName(), msg);
    }

    /**
     * @desc action log
     */
    public static void detailLog(Context context, final BfnRetrofitParam<BfEtcActionReqVO> params, final BfnRetrofitCallbackListener<BfBaseResultVO> listener) {
        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);
        // The key is set on the request object itself rather than added as a JSON property; the
        // client's converter then serializes that object as the body.
        BfEtcActionReqVO data = params.getData();
        data.settApiKey(BfApiBaseVO.getTApiKey(("IF-TP-K-1-014")));
        params.setData(data);
        params.setLangCd();
        params.showDialog();
        service.detailLog(params.getData()).enqueue(new Callback<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {
                // Here the dialog closes before the body is logged and the listener is called.
                params.closeDialog();
                cmLog(">>> response.body(detailLog) : " + response.body());
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfBaseResultVO> call, Throwable t) {
                params.closeDialog();
                cmLog(">>> response.error(detailLog) => " + t.getMessage());
                listener.onfail(call, t);
            }
        });

    }

    /**
     * @desc 피부진단 결과 조회
     */
    public static void getDTColorInfo(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfDTListVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // No tApiKey is added; the body carries only the caller's fields plus langCd.
        params.setLangCd();
        params.showDialog();
        service.getDTColorInfo(params.getData()).enqueue(new Callback<BfDTListVO>() {
            @Override
            public void onResponse(Call<BfDTListVO> call, Response<BfDTListVO> response) {
                cmLog(">>> response.body(getDTColorInfo) : " + response.body());
                params.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfDTListVO> call, Throwable t) {
                cmLog(">>> response.error(getDTColorInfo) => " + t.getMessage());
                params.closeDialog();
                listener.onfail(call, t);
            }
        });
    }
    /**
     * @desc 스타일링 상품목록 조회
     */
    public static void getProdList(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<StvProdList> listener) {

        // The only request sent to BF_StvBaseDomain rather than BF_TpBaseDomain.
        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_StvBaseDomain).getClient(BfnRetrofitService.class);

        // No tApiKey here either; only langCd joins the caller's fields.
        params.setLangCd();
        params.showDialog();
        service.getProdList(params.getData()).enqueue(new Callback<StvProdList>() {
            @Override
            public void onResponse(Call<StvProdList> call, Response<StvProdList> response) {
                params.closeDialog();
                cmLog(">>> response.body(getProdList) : " + response.body());
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<StvProdList> call, Throwable t) {
                params.closeDialog();
                cmLog(">>> response.error(getProdList) => " + t.getMessage());
                listener.onfail(call, t);
            }
        });
    }

    /**
     * @desc 바로가기 조회
     */
    public static void getShortCutList(Context context, final BfnRetrofitCallbackListener<BfSCutListVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // No params map is taken: the body is a fresh JsonObject holding only langCd, and no
        // loading dialog is shown or closed.
        JsonObject params = new JsonObject();
        params.addProperty("langCd", BfApiURL.getLangCd());

        service.getShortCutList(params).enqueue(new Callback<BfSCutListVO>() {
            @Override
            public void onResponse(Call<BfSCutListVO> call, Response<BfSCutListVO> response) {
                cmLog(">>> response.body(BfSCutListVO) : " + response.body());
                // Forwarded straight to the listener, since there is no dialog to dismiss.
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfSCutListVO> call, Throwable t) {
                cmLog(">>> response.error(getShortCutList) => " + t.getMessage());
                listener.onfail(call, t);
            }
        });
    }

    /**
     * @desc 스토리 리스트 조회
     */
    public static void getStoryList(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfStoryDataVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // tApiKey is sent only when a userId is set; a null or empty userId, such as in a map
        // built by create_ContentId alone, goes without it.
        if(params.getUserId() != null && !"".equals(params.getUserId())){
            params.addParam("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-001"));
        }
        // Uses the locale's URL path form with '/' stripped by setLangCd(String) instead of
        // BfApiURL.getLangCd(); a value such as "/ko" becomes "ko".
        params.setLangCd(ECConstants.locale.localeForUrlPath());
        params.showDialog();
        // Read before sending and held by the callback, so the result is tagged with the id that
        // was requested even if the map changes meanwhile.
        final String contentId = params.getContentId();
        service.getStoryList(params.getData()).enqueue(new Callback<BfStoryDataVO>() {
            @Override
            public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                cmLog(">>> response.body(getStoryList) : " + response.body());
                BfStoryDataVO result = response.body();
                // body() is null on an error status or an empty body, and then no id is set.
                if (result != null) {
                    result.setContentId(contentId);
                }
                // The listener runs before the dialog is dismissed, so the dialog is still showing
                // while it works.
                listener.onResponse(call, response);
                  params.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryDataVO> call, Throwable t) {
                cmLog(">>> response.error(getStoryList) => " + t.getMessage());
                listener.onfail(call, t);
              params.closeDialog();
            }
          });
    }

    /**
     * @desc 스토리 저장
     */
    public static void insStory(Context context, final BfnRetrofitParam<BfStoryDataVO> params, final BfnRetrofitCallbackListener<BfStoryResultVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // The key is set on the story object before it is serialized as the body.
        BfStoryDataVO data = params.getData();
        data.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-002"));
        params.setData(data);
        params.setLangCd();
        params.showDialog();
        service.insStory(params.getData()).enqueue(new Callback<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {
                cmLog(">>> response.body(insStory) : " + response.body());
                // As in getStoryList, the listener runs before closeDialog.
                listener.onResponse(call, response);
                params.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryResultVO> call, Throwable t) {
                cmLog(">>> response.error(insStory) => " + t.getMessage());
                listener.onfail(call, t);
                params.closeDialog();
            }
        });

    }

    /**
     * @desc  스토리 작성 좋아요, 조회, 공유하기
     */
    public static void postStoryEtcAction(Context context, final BfnRetrofitParam<BfEtcActionReqVO> params, final BfnRetrofitCallbackListener<BfCallResultVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // Like detailLog, the key goes onto the BfEtcActionReqVO itself.
        BfEtcActionReqVO data = params.getData();
        data.settApiKey(BfApiBaseVO.getTApiKey(("IF-TP-K-1-013")));
        params.setData(data);
        params.setLangCd();
        params.showDialog();
        service.postStoryEtcAction(params.getData()).enqueue(new Callback<BfCallResultVO>() {
            @Override
            public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) {
                cmLog(">>> response.body(postStoryEtcAction) : " + response.body());
                params.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfCallResultVO> call, Throwable t) {
                // Failures go to the error log under TAG, not through cmLog at info level.
                CmLog.e(TAG, ">>> response.error(postStoryEtcAction) => " + t.getMessage());
                params.closeDialog();
                listener.onfail(call, t);
            }
        });

    }

    /**
     * @desc 닉네임 중복 체크
     */
    public static void searchNickName(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfNickListVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // Logged before setLangCd, so the logged body lacks langCd; no tApiKey is added for this
        // request.
        cmLog(">>> request.data(searchNickName) : " + params.getData());
        params.setLangCd();
        params.showDialog();
        service.searchNickName(params.getData()).enqueue(new Callback<BfNickListVO>() {
            @Override
            public void onResponse(Call<BfNickListVO> call, Response<BfNickListVO> response) {
                cmLog(">>> response.body(searchNickName) : " + response.body());
                params.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfNickListVO> call, Throwable t) {
                cmLog(">>> response.error(searchNickName) => " + t.getMessage());
                params.closeDialog();
                listener.onfail(call, t);
            }
        });
    }

    /**
     * @desc 스토리에 등록된 Contents 관련 좋아요 갯수 데이터 가져오기 (상세 Counts 용도)
     */
    public static void selStoryEtcCounts(Context context, final BfnRetrofitMap params, final BfnRetrofitCallbackListener<BfEtcCountsVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        // No tApiKey here; only langCd is added to the caller's fields.
        params.setLangCd();
        params.showDialog();
        service.selStoryEtcCounts(params.getData()).enqueue(new Callback<BfEtcCountsVO>() {
            @Override
            public void onResponse(Call<BfEtcCountsVO> call, Response<BfEtcCountsVO> response) {
                // An exception from logging or closing the dialog is logged here and does not
                // keep the result from reaching the listener. One from the listener is logged and
                // does not propagate out of the callback.
                try {
                    cmLog(">>> response.body(selEtcCounts) : " + response.body());
                    params.closeDialog();
                } catch (Exception e) {
                    // Only getMessage() is logged, so an exception without a message shows as
                    // "null".
                    CmLog.e(TAG, ">>> response.exception(selEtcCounts) => " + e.getMessage());
                }
                // Only Exception is caught; an Error thrown by the listener still leaves the
                // callback.
                try {
                    listener.onResponse(call, response);
                } catch (Exception e) {
                    CmLog.e(TAG, ">>> response.exception(selEtcCounts) => " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BfEtcCountsVO> call, Throwable t) {
                // Same as onResponse: exceptions from logging, closing the dialog or the listener
                // are logged.
                try {
                    CmLog.e(TAG, ">>> response.error(selEtcCounts) => " + t.getMessage());
                    params.closeDialog();
                } catch (Exception e) {
                    CmLog.e(TAG, ">>> response.exception(selEtcCounts) => " + e.getMessage());
                }
                try {
                    listener.onfail(call, t);
                } catch (Exception e) {
                    CmLog.e(TAG, ">>> response.exception(selEtcCounts) => " + e.getMessage());
                }
            }
        });
    }

    /**
     * @desc 스토리저장된 동영상에 대한 링크 list
     */
    public static void selVodList(Context context, final BfnRetrofitParam<JsonObject> param, final BfnRetrofitCallbackListener<BfVodListVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);
        // The JsonObject body receives tApiKey before it is set back on the param.
        JsonObject data = param.getData();
        data.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-012"));
        param.setData(data);
        // Logged after tApiKey is added but before langCd.
        cmLog(">>> param(selVodList) : " + param.toString());
        param.setLangCd();
        param.showDialog();

        service.selVodList(param.getData()).enqueue(new Callback<BfVodListVO>() {
            @Override
            public void onResponse(Call<BfVodListVO> call, Response<BfVodListVO> response) {
                cmLog(">>> response.body(selVodList) : " + response.body());
                param.closeDialog();
                listener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfVodListVO> call, Throwable t) {
                cmLog(">>> response.error() => " + t.getMessage());
                param.closeDialog();
                listener.onfail(call, t);
            }
        });
    }

    /**
     * Sends an edited story to the updMulti endpoint; the body is prepared and the callbacks
     * ordered as in insStory, with its own interface id for the tApiKey.
     */
    public static void updMulti(Context context, final BfnRetrofitParam<BfStoryDataVO> params, final BfnRetrofitCallbackListener<BfStoryResultVO> listener) {

        BfnRetrofitService service = (BfnRetrofitService) new MelrorixClient<>(context, BfApiURL.BF_TpBaseDomain).getClient(BfnRetrofitService.class);

        BfStoryDataVO data = params.getData();
        data.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-003"));
        params.setData(data);
        params.setLangCd();
        params.showDialog();
        service.updMulti(params.getData()).enqueue(new Callback<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {
                cmLog(">>> response.body(updMulti) : " + response.body());
                listener.onResponse(call, response);
                params.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryResultVO> call, Throwable t) {
                cmLog(">>> response.error(updMulti) => " + t.getMessage());
                listener.onfail(call, t);
                params.closeDialog();
            }
        });

    }


}
