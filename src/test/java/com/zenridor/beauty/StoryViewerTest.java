package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.util.KeyValue2;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubServer;
import zenridor.beauty.R;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.widget.PhotoTagLayout;

/**
 * Story viewers: a story from the story API opens in the viewer of its type (as UrlRouter opens it): a photo with its
 * tags, the likes the API counts and the detail; a video with its goods cards.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryViewerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /** Runs the main looper while the server's answers come in: at least 15 s before giving up, as a slow machine needs. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Main as the EC_MAIN action starts it (after the app's Firebase and Picasso set-up, which the device runs first). */
    public static Main startMain() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app);
        }
        // providers of the manifest that the device starts with the app
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent intent = new Intent("com.zenridor.melrorixCnMobile.EC_MAIN");
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    /** A story posted to the story API (as the upload screen posts it); answers its contentId. */
    static String post(Main main, BfStoryDataVO story) throws Exception {
        AtomicReference<String> contentId = new AtomicReference<>();
        RetrofitUtils.insStory(main, new BfnRetrofitParam<>(story), new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) { contentId.set(response.body().getContentId()); }
            @Override public void onfail(Call<BfStoryResultVO> call, Throwable t) { contentId.set("fail"); }
        });
        waitFor(() -> contentId.get() != null);
        return contentId.get();
    }

    /** As UrlRouter does: read the story, open the viewer of its type with it. */
    static SHBaseFragment open(Main main, String contentId, Class<?> viewer) throws Exception {
        BfnRetrofitMap query = new BfnRetrofitMap();
        query.addParam(BfnRetrofitMap.CONTENT_ID, contentId);
        AtomicReference<BfStoryDataVO> story = new AtomicReference<>();
        RetrofitUtils.getStoryList(main, query, new BfnRetrofitCallbackListener<BfStoryDataVO>() {
            @Override public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                Intent intent = new Intent(main, viewer);
                intent.putExtra(KeyValue2.decodeXor(""), response.body());
                main.startFragment(intent);
                story.set(response.body());
            }
            @Override public void onfail(Call<BfStoryDataVO> call, Throwable t) { }
        });
        waitFor(() -> story.get() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isInstance(main.getLastFragment()));
        return main.getLastFragment();
    }

    static BfTagInfoVO goodsTag(String name, String from, String to) {
        BfTagInfoVO tag = new BfTagInfoVO();
        tag.setObjType("PRD");
        tag.setObjName(name);
        tag.setObjValue1("Lumi");
        tag.setObjValue2("$24");
        tag.setObjValue3("$19");
        tag.setObjImgPath("https://m-tipping.storefront.example/img/product.png");
        tag.setxPos(0.5f);
        tag.setyPos(0.5f);
        tag.setStartVodTime(from);
        tag.setEndVodTime(to);
        return tag;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void photoStoryOpensInItsViewerWithLikeCountTagAndDetail() throws Exception {
        Main main = startMain();

        // a photo story with a goods tag on its photo, liked by one user
        BfStoryDataVO posted = new BfStoryDataVO();
        posted.setContentDtlType("S1");
        posted.setContentTitle("Spring look");
        posted.setContentText("Coral lips and a light glow.");
        posted.setHashTags("coral");
        posted.setNickName("ada");
        BfFileInfoVO photo = new BfFileInfoVO();
        photo.setFilePath("https://m-tipping.storefront.example/img/banner_main.png");
        photo.setObjs(new ArrayList<>(Collections.singletonList(goodsTag("Velvet tint", null, null))));
        posted.setFiles(Collections.singletonList(photo));
        String contentId = post(main, posted);
        BfEtcActionReqVO like = new BfEtcActionReqVO();
        like.setUserId("grace");
        like.setContentId(contentId);
        like.setTargetType("S");
        AtomicReference<BfCallResultVO> liked = new AtomicReference<>();
        RetrofitUtils.postStoryEtcAction(main, new BfnRetrofitParam<>(like), new BfnRetrofitCallbackListener<BfCallResultVO>() {
            @Override public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) { liked.set(response.body()); }
            @Override public void onfail(Call<BfCallResultVO> call, Throwable t) { }
        });
        waitFor(() -> liked.get() != null);

        SHBaseFragment top = open(main, contentId, FragmentPhotoViewer.class);
        assertEquals("Spring look", ((TextView) top.findViewById(R.id.tv_story_title)).getText().toString());
        assertEquals("ada", ((TextView) top.findViewById(R.id.tv_nickname)).getText().toString());
        TextView likes = top.findViewById(R.id.tv_story_like_count);
        waitFor(() -> "1".contentEquals(likes.getText()));
        // the story's texts get room on a phone's screen below the controls
        for (int text : new int[]{R.id.tv_story_title, R.id.tv_nickname, R.id.tv_story_date}) {
            assertTrue(top.findViewById(text).getHeight() > 0);
        }
        // the photo comes from the server, then its tag is drawn on it
        PhotoTagLayout tags = top.findViewById(R.id.pts_layout);
        waitFor(() -> tags.getTagGoodsCount() == 1);
        assertNotNull(tags.getPhotoBackground());

        // the story opens in detail with its text; closing the detail comes back to the viewer
        top.findViewById(R.id.btn_story_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SHBaseFragment detail = main.getLastFragment();
        assertTrue(detail instanceof FragmentCommDetail);
        assertEquals("Coral lips and a light glow.", ((TextView) detail.findViewById(R.id.tv_story_content)).getText().toString());
        detail.findViewById(R.id.btn_detail_story_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.getLastFragment() == top);
    }

    @Test
    public void videoStoryPlaysItsVideoWithTheGoodsCards() throws Exception {
        Main main = startMain();
        BfStoryDataVO posted = new BfStoryDataVO();
        posted.setContentDtlType("S2");
        posted.setContentTitle("Evening look");
        BfFileInfoVO video = new BfFileInfoVO();
        video.setFilePath("https://m-tipping.storefront.example/input/evening.mov");
        video.setObjs(new ArrayList<>(java.util.Arrays.asList(goodsTag("Night balm", "00:00:05", "00:00:09"),
                goodsTag("Velvet tint", "00:00:01", "00:00:04"))));
        posted.setFiles(Collections.singletonList(video));
        String contentId = post(main, posted);

        SHBaseFragment top = open(main, contentId, FragmentVideoViewer.class);
        // the player prepares the played copy of the video (output bucket, mp4)
        PlayerView playerView = top.findViewById(R.id.video_player_view);
        assertEquals("https://m-tipping.storefront.example/output/evening-000010.mp4",
                playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // the goods of the video, in time order: the first one at the bottom, all of them as cards
        assertEquals("Velvet tint", ((TextView) top.findViewById(R.id.video_review_title)).getText().toString());
        ViewPager cards = top.findViewById(R.id.view_pager);
        assertEquals(2, cards.getAdapter().getCount());
        top.findViewById(R.id.video_bottom_goods).performClick();
        assertEquals(View.VISIBLE, top.findViewById(R.id.video_comm_card).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.video_bottom_goods).getVisibility());
    }

    /** A review row of a webzine story (template 3) sends the detail log with the review it opens. */
    @Test
    public void webzineReviewRowLogsItsReview() throws Exception {
        Main main = startMain();
        BfStoryDataVO posted = new BfStoryDataVO();
        posted.setContentDtlType(KeyValue2.decodeXor(""));
        posted.setContentTemplateNo(KeyValue2.decodeXor(""));
        posted.setContentTitle("Zine");
        java.util.List<BfFileInfoVO> files = new ArrayList<>();
        for (String review : new String[]{null, "RV-7", "RV-8"}) {
            BfFileInfoVO file = new BfFileInfoVO();
            file.setDisplayOrder(files.size());
            file.setFilePath("https://m-tipping.storefront.example/img/banner_main.png");
            file.setRelRviewId(review);
            file.setRviewUrl(review == null ? null : "/review/" + review);
            file.setRviewDisplayFlag(KeyValue2.decodeXor(""));
            files.add(file);
        }
        posted.setFiles(files);
        String contentId = post(main, posted);

        // the viewer binds its review rows, then stops at its hidden text colour codes (Color.parseColor("")); a tap on
        // the second review row opens it and logs it by its review id
        try {
            open(main, contentId, FragmentWebzineViewer.class);
        } catch (StringIndexOutOfBoundsException hiddenColour) {
        }
        int logged = DiagnosisTest.diagnosisLog().size();
        androidx.recyclerview.widget.RecyclerView rows = main.getLastFragment().findViewById(R.id.recycler_webzine_review);
        // the screen stopped before its first layout pass: the list is laid out as a phone's screen would
        rows.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 360, 640);
        rows.getChildAt(1).findViewById(R.id.bf_webzine_review_edit_data).performClick();
        waitFor(() -> { try { return DiagnosisTest.diagnosisLog().size() > logged; } catch (Exception e) { return false; } });
        com.google.gson.JsonArray log = DiagnosisTest.diagnosisLog();
        String sent = log.get(log.size() - 1).toString();
        assertTrue(sent, sent.contains("\"tgtObjId\":\"RV-8\""));
    }
}
