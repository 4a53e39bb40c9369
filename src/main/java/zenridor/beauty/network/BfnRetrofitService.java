package zenridor.beauty.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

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
 * Every path starts with '/', so Retrofit resolves it against the host of the base URL given to
 * MelrorixClient and drops any path that URL has.
 */
public interface BfnRetrofitService {

    /**
     * @desc 뷰티파인더 매장 AR피부진단결과
     */
    @POST("/kr/ko/ajax/beautiFind/insDiagnoResult")
    Call<BfBaseResultVO> addDTColorInfo(@Body JsonObject data);

    /**
     * @desc 관심상품등록
     */
    @POST("/kr/ko/post/api/story/insWishPrd")
    Call<BfCallResultVO> addWishGoods(@Body JsonObject data);

    /**
     * @desc action log
     */
    @POST("/kr/ko/post/api/story/insDetailLog")
    Call<BfBaseResultVO> detailLog(@Body BfEtcActionReqVO data);

    /**
     * @desc 피부진단 결과 조회
     */
    @POST("/kr/ko/ajax/beautiFind/selDiagnoList")
    Call<BfDTListVO> getDTColorInfo(@Body JsonObject data);

    /**
     * @desc 스타일링 상품목록 조회
     */
    @POST("/api/getProdList")
    Call<StvProdList> getProdList(@Body JsonObject data);

    /**
     * @desc 바로가기 조회
     */
    @POST("/kr/ko/ajax/beautiFind/selSCut")
    Call<BfSCutListVO> getShortCutList(@Body JsonObject data);

    /**
     * @desc 스토리 리스트 조회
     */
    @POST("/kr/ko/post/api/story/selectContent")
    Call<BfStoryDataVO> getStoryList(@Body JsonObject data);

    /**
     * @desc 스토리 저장
     */
    @POST("/kr/ko/post/api/story/insStory")
    Call<BfStoryResultVO> insStory(@Body BfStoryDataVO data);

    /**
     * The body is the VO itself, so its key is set through settApiKey rather than as a JSON
     * property.
     */
    @POST("/kr/ko/post/api/story/etcAction")
    Call<BfCallResultVO> postStoryEtcAction(@Body BfEtcActionReqVO data);

    /**
     * @desc 닉네임 중복 체크
     */
    @POST("/kr/ko/post/api/story/selNickName")
    Call<BfNickListVO> searchNickName(@Body JsonObject data);

    /**
     * @desc 스토리에 등록된 Contents 관련 좋아요 갯수 데이터 가져오기 (상세 Counts 용도)
     */
    @POST("/kr/ko/post/api/story/selEtcCnts")
    Call<BfEtcCountsVO> selStoryEtcCounts(@Body JsonObject data);

    /**
     * @desc 스토리저장된 동영상에 대한 링크 list
     */
    @POST("/kr/ko/post/api/story/selVodList")
    Call<BfVodListVO> selVodList(@Body JsonObject data);

    /**
     * Takes the same body type and result type as insStory.
     */
    @POST("/kr/ko/post/api/story/updMulti")
    Call<BfStoryResultVO> updMulti(@Body BfStoryDataVO data);


}
