/*
 * Declares Retrofit endpoints for push device registration, receipt and open confirmations,
 * notification and advertising consent settings, keyword alerts, and gate, menu and
 * translation-consent lookups. Each method yields a Call that is sent only when executed or
 * enqueued. Form posts put @Field values in the body, and GET methods put @Query values in the
 * URL. Relative paths resolve against the Retrofit base URL, while paths beginning with "/"
 * resolve against the host root. Some methods share an endpoint and fields and differ only in
 * response class, such as app/svcagreelist, app/modifycate and app/pushuseyn. The androidx
 * @NonNull marks are lint hints, not run-time checks.
 */
package ixnodex.common.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ixnodex.common.retrofit.vo.AdverInfoVO;
import ixnodex.common.retrofit.vo.AlarmSettingItemVO;
import ixnodex.common.retrofit.vo.AlarmSettingListVO;
import ixnodex.common.retrofit.vo.BaiduUserIdVo;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.GnbInfoVO;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.SpotServiceInfoVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateTypeVO;

/**
 * 푸쉬 특수 정의 코드 REST 서비스 정보
 */

public interface DefaultPushtRestrofitService {

    //사전광고 버전체크
    @GET("app/api/updateType")
    Call<UpdateTypeVO> getECUpdateType(@Query("param") String params);

    // 사전광고 토핑 설정 카테고리 정보
    @FormUrlEncoded
    @POST("app/allcatelist")
    Call<CateListVO> getSettingCategoryInfo(@Field("uuid") @NonNull String uuid,  @Field("servicecode") @NonNull String servicecode);

    // 사전광고 토핑 설정 신청한 서비스 정보
    @FormUrlEncoded
    @POST("app/svcagreelist")
    Call<AlarmSettingItemVO> getSettingServiceInfo(@Field("uuid") @NonNull String uuid, @Field("servicecode") @NonNull String servicecode);

    // 푸시 동의 서비스 리스트
    @FormUrlEncoded
    @POST("app/svcPushAgreeList")
    Call<AlarmSettingListVO> getSettingServiceList(@Field("uuid") @NonNull String uuid, @Field("appid") @NonNull String appid);

    // 사전광고 서비스 설정 정보
    @FormUrlEncoded
    @POST("app/modifySvc")
    Call<ResultVO> setSettingServiceInfo(@Field("uuid") @NonNull String uuid, @Field("servicecode") @NonNull String servicecode,
                                              @Field("adveragree_yn")  @NonNull String adveragree_yn, @Field("channel") @NonNull String channel);

    // 알림 토핑 설정 카테고리 정보
    @FormUrlEncoded
    @POST("app/catelist")
    Call<CateListVO> selectTPingCateList(@Field("uuid") @NonNull String uuid,  @Field("servicecode") @NonNull String servicecode);

    // 알림 서비스 설정 정보
    @FormUrlEncoded
    @POST("app/modifycate")
    Call<ResultVO> updateTPingSetting(@Field("uuid") @NonNull String uuid, @Field("catecode") @NonNull String catecode,  @Field("receiveyn") @NonNull String receiveyn);

    // 사전광고 서비스 동의 정보
    @FormUrlEncoded
    @POST("app/svcagreelist")
    Call<AdverInfoVO> selectAgreeInfo(@Field("uuid") @NonNull String uuid,  @Field("servicecode") @NonNull String servicecode);

    // 사전광고 서비스 개인정보 직접입력
    @FormUrlEncoded
    @POST("app/svcmodifyagree")
    Call<ResultVO> updateAgreeInfo(@Field("uuid") @NonNull String uuid, @Field("servicecode") @NonNull String servicecode
            ,  @Field("adveragree_yn") @NonNull String adveragree_yn, @Field("infoagree_yn") String infoagree_yn);


    // 알림 서비스 설정 정보
    @FormUrlEncoded
    @POST("app/modifycate")
    Call<ResultVO> setSettingCategoryInfo(@Field("uuid") @NonNull String uuid, @Field("catecode") @NonNull String catecode,  @Field("receiveyn") @NonNull String receiveyn);


    // 알림 서비스 리스트
    @FormUrlEncoded
    @POST("app/pushlist")
    Call<PushListVO> selectTPingPushList(@Field("uuid") @NonNull String uuid,  @Field("servicecode") @NonNull String servicecode, @Field("pagenum") @NonNull String pagenum);

    // 버전 관리 리스트
    @FormUrlEncoded
    @POST("app/pushuseyn")
    Call<ResultVO> updateVersionCheck(@Field("uuid") @NonNull String uuid, @Field("pushuse_yn") @NonNull String pushuse_yn);

    // 사전광고 서비스 개인정보 일괄입력
    @FormUrlEncoded
    @POST("app/modifyagree")
    Call<ResultVO> updateAgree(@Field("uuid") @NonNull String uuid, @Field("adveragree_yn") @NonNull String adveragree_yn
            , @Field("infoagree_yn") String infoagree_yn);

    /**
     * The leading slash drops any path of the base URL. With a base URL whose path is /push/, this
     * posts to /app/baiduid on the same host rather than /push/app/baiduid. Only the uuid is sent,
     * and the reply parses into BaiduUserIdVo.
     */
    @FormUrlEncoded
    @POST("/app/baiduid")
    Call<BaiduUserIdVo> baiduUserId(@Field("uuid") @NonNull String uuid);

    /**
     * This overload of the three-field updateAgree targets the same endpoint but sends only uuid
     * and adveragree_yn, so infoagree_yn is absent from the form. The three-field version produces
     * the same form when its infoagree_yn is null, because Retrofit leaves null form fields out.
     */
    @FormUrlEncoded
    @POST("app/modifyagree")
    Call<ResultVO> updateAgree(@Field("uuid") @NonNull String uuid, @Field("adveragree_yn") @NonNull String adveragree_yn);

    // 토핑 푸시 수신 확인
    @FormUrlEncoded
    @POST("app/receiveconfirm")
    Call<ResultVO> pushReceiveConfrim(@Field("uuid") @NonNull String uuid, @Field("pushseq") @NonNull String pushseq, @Field("pushmobileseq") @NonNull String pushmobileseq);

    // 재전송 푸시 수신 확인
    @FormUrlEncoded
    @POST("app/retryreceiveconfirm")
    Call<ResultVO> retryReceiveConfirm(@Field("uuid") @NonNull String uuid, @Field("pushseq") @NonNull String pushseq, @Field("pushmobileseq") @NonNull String pushmobileseq);

    // 푸시 오픈 확인
    @FormUrlEncoded
    @POST("app/openconfirm")
    Call<ResultVO> pushOpenConfirm(@Field("uuid") @NonNull String uuid, @Field("pushseq") @NonNull String pushseq, @Field("pushmobileseq") @NonNull String pushmobileseq);

    // 단말 아이디 등록 정보
    @FormUrlEncoded
    @POST("app/registid")
    Call<ResultVO> pushRegistId(@Field("uuid") @NonNull String uuid, @Field("memberid") @NonNull String memberid);

    /**
     * Unlike the form posts around it, this is a GET. Here uuid and premiumyn travel as URL query
     * parameters, and a null value drops that parameter from the query string.
     */
    @GET("app/api/setPremiumMgmt")
    Call<ResultVO> pushPremiumCheck(@Query("uuid") @NonNull String uuid, @Query("premiumyn") @NonNull String premiumyn);

    // 푸시 ON/OFF 여부 정보
    @FormUrlEncoded
    @POST("app/pushuseyn")
    Call<ResultVO> pushUseYN(@Field("uuid") @NonNull String uuid, @Field("pushuse_yn") @NonNull String pushuse_yn);

    // 자신의 계정에 대해 푸시 키워드 ON/OFF 여부 정보
    @FormUrlEncoded
    @POST("app/modifykeyword")
    Call<ResultVO> pushKeywordModify(@Field("uuid") @NonNull String uuid, @Field("servicecode") @NonNull String servicecode
            ,  @Field("keywordcode") @NonNull String keywordcode, @Field("notiagreeyn") @NonNull String notiagreeyn);

    // 자신의 계정에 대한 등록된 동의정보
    @FormUrlEncoded
    @POST("app/keywordlist")
    Call<KeywordListVO> pushKeywordList(@Field("uuid") @NonNull String uuid, @Field("servicecode") @NonNull String servicecode, @Field("showtype") @NonNull String showtype);

    // 단말 정보 등록
    @FormUrlEncoded
    @POST("app/regist")
    Call<ResultVO> pushRegistDevice(@Field("uuid") @NonNull String uuid, @Field("appid") @NonNull String appid,
                                         @Field("regid") @NonNull String regid, @Field("devicename") @NonNull String devicename, @Field("platformname") @NonNull String platformname, @Field("appversion") @NonNull String appversion);
    // 단말 정보 등록
    @FormUrlEncoded
    @POST("app/regist")
    Call<ResultVO>  pushRegistDevice(@Field("uuid") @NonNull String uuid, @Field("appid") @NonNull String appid,
                                     @Field("regid") String regid, @Field("devicename") @NonNull String devicename, @Field("platformname") @NonNull String platformname, @Field("appversion") @NonNull String appversion,
                                     @Field("devicetoken") String devicetoken, @Field("baiduuserid") String baiduuserid, @Field("channelid") String channelid, @Field("psid") String psid, @Field("cuid") String cuid);
    // 지점 서비스 정보
    @POST("spot/kr/ko/api/comm/getSvcInfo")
    Call<SpotServiceInfoVO> getSpotServiceInfo(@Body okhttp3.RequestBody body);

    // GNB 메뉴
    @GET("app/api/gnbMenuInfo")
    Call<GnbInfoVO> getGnbMenuInfo(@Query("storeCd") String storeCd);

    // 게이트 페이지 정보
    @GET("app/api/gatePageInfo")
    Call<GatePageInfoListVO> getGatePageInfo(@Query("storeCd") String storeCd);

    /**
     * Sends the query key in lower case, storecd, while getGnbMenuInfo and getGatePageInfo send
     * storeCd. Query names reach the server exactly as written. Both gate banner calls parse their
     * reply into GatePageAdminResultVO.
     */
    @GET("app/api/gatePage")
    Call<GatePageAdminResultVO> getECGateBannerUrl(@Query("storecd")String storecd,@Query("device") String device);

    /**
     * Takes the same parameters and response class as getECGateBannerUrl and differs only in the
     * path it requests.
     */
    @GET("app/api/gateSmallPage")
    Call<GatePageAdminResultVO> getSmallGateBannerUrl(@Query("storecd")String storecd,@Query("device") String device);
    /**
     * encoded = true inserts user_id into the path as given, without percent-encoding, so a caller
     * must encode reserved characters itself. A slash inside the value would add a path segment.
     * The leading slash resolves from the host root.
     */
    @GET("/rest/api/contentCopyAgree/{user_id}")
    Call<SelectContentCopyAgreeVO> getTranslateStatus(@Path(value = "user_id", encoded = true)String user_id);

    /**
     * The caller chooses the Content-Type per call through the header parameter. The JsonArray
     * body is written by the converter the Retrofit instance was built with.
     */
    @POST("/rest/api/contentCopyAgree/")
    Call<UpdateContentCopyAgreeVO> setTranslateStatus(@Header("Content-Type")String content_type, @Body JsonArray value);
    /**
     * Sends one multipart part plus a folderName header. Call<Void> discards the response body, so
     * only the status and headers are available to the caller.
     */
    @Multipart
    @POST("/ajax/fileUpload/addFile")
    Call<Void> postS3Proxy(@Part MultipartBody.Part file, @Header("folderName") String folderName);
}
