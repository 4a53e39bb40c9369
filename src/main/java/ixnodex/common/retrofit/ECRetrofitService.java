/*
 * Declares Retrofit calls for banner, popup and splash data, beacon reporting, a QQ login token
 * exchange, colour and product lookups, and click or exposure logging requests. Calls typed
 * ResponseBody return the unparsed body, which the caller must close.
 */
package ixnodex.common.retrofit;

import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.QQLoginVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;

//EC  PROJECT 에서 사용하는 서비스들
public interface ECRetrofitService {

    /**
     * The leading slash resolves from the host root, unlike the relative app/api/mainBanner path
     * used by getMallPopupData.
     */
    @GET("/mainBanner")
    Call<MainPopupRes> getTippingBanner(@Query("param")String params);

    @GET("app/api/getBeaconInfo")
    Call<ResultVO> sendBeaconInfo(@Query("uid")String uid, @Query("minor")String params);

    //QQ 로그인 액세스 토큰 받아오기
    @GET("v1/auth/qq-mobile/callback")
    Call<QQLoginVO> getQQLoginAccessTokenResult(@Query("access_token")String console);

    @GET("customClick")
    Call<ResponseBody> sendVtoWebLog(@Query("XAREA")String XAREA, @Query("sub_type") String sub_type);

    /**
     * This short form of fnGateWebLog sends only XAREA and nation, on a path relative to the base
     * URL.
     */
    @GET("customDummy")
    Call<ResponseBody> fnGateWebLog(@Query("XAREA")String XAREA, @Query("nation") String nation);

    /**
     * The encoded context_path is pasted before customDummy unchanged, so it needs its own
     * trailing slash. "shop/" gives shop/customDummy, while "shop" gives shopcustomDummy.
     * User-Agent, Cookie and Referer are set per call, and a null header or query value is left
     * out.
     */
    @GET("{context_path}customDummy")
    Call<ResponseBody> fnGateWebLog(@Path(value = "context_path",  encoded = true)String path,
                                    @Header("User-Agent") String user_agent,
                                    @Header("Cookie") String cookie,
                                    @Header("Referer") String refer,
                                    @Query("type")String type,
                                    @Query("XAREA")String XAREA,
                                    @Query("nation") String nation,
                                    @Query("base_store") String base_store,
                                    @Query("_id") String id);

    /**
     * Takes the same parameters and follows the same context_path rule as the customDummy
     * overload, but requests the exposure path.
     */
    @GET("{context_path}exposure")
    Call<ResponseBody> fnGateExposureWebLog(@Path(value = "context_path",  encoded = true)String path,
                                            @Header("User-Agent") String user_agent,
                                            @Header("Cookie") String cookie,
                                            @Header("Referer") String refer,
                                            @Query("type")String type,
                                            @Query("XAREA")String XAREA,
                                            @Query("nation") String nation,
                                            @Query("base_store") String base_store,
                                            @Query("_id") String id);
    @GET("app/api/mainBanner")
    Call<MallPopupRes> getMallPopupData(@Query("param")String params);

    @GET("app/api/splashScreen")
    Call<SplashImageVO> getSplashImage(@Query("param")String params);

    /**
     * Parses the reply as a generic Gson JsonObject rather than a typed value object.
     */
    @GET("app/api/modifaceInfo")
    Call<JsonObject> sendGetColorList(@Query("productCode")String productCode, @Query("storeCode")String storeCode);

    @POST("rest/product")
    Call<ProdInfoVO> sendProdInfo(@Body JsonObject value);

}
