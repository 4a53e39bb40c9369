package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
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

/** Story viewers: a story from the story API opens in its viewer (as UrlRouter opens it), with the likes the API counts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryViewerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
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

    @Test
    public void photoStoryOpensInItsViewerWithLikeCount() throws Exception {
        Main main = startMain();

        // a photo story on the server, liked by one user
        BfStoryDataVO posted = new BfStoryDataVO();
        posted.setContentDtlType("S1");
        posted.setContentTitle("Spring look");
        posted.setNickName("ada");
        BfFileInfoVO photo = new BfFileInfoVO();
        photo.setFilePath("https://m-tipping.storefront.example/img/spring.jpg");
        posted.setFiles(java.util.Collections.singletonList(photo));
        AtomicReference<String> contentId = new AtomicReference<>();
        RetrofitUtils.insStory(main, new BfnRetrofitParam<>(posted), new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) { contentId.set(response.body().getContentId()); }
            @Override public void onfail(Call<BfStoryResultVO> call, Throwable t) { contentId.set("fail"); }
        });
        waitFor(() -> contentId.get() != null);
        BfEtcActionReqVO like = new BfEtcActionReqVO();
        like.setUserId("grace");
        like.setContentId(contentId.get());
        like.setTargetType("S");
        AtomicReference<BfCallResultVO> liked = new AtomicReference<>();
        RetrofitUtils.postStoryEtcAction(main, new BfnRetrofitParam<>(like), new BfnRetrofitCallbackListener<BfCallResultVO>() {
            @Override public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) { liked.set(response.body()); }
            @Override public void onfail(Call<BfCallResultVO> call, Throwable t) { }
        });
        waitFor(() -> liked.get() != null);

        // as UrlRouter does: read the story, open the viewer of its type
        BfnRetrofitMap query = new BfnRetrofitMap();
        query.addParam(BfnRetrofitMap.CONTENT_ID, contentId.get());
        AtomicReference<BfStoryDataVO> story = new AtomicReference<>();
        RetrofitUtils.getStoryList(main, query, new BfnRetrofitCallbackListener<BfStoryDataVO>() {
            @Override public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                Intent intent = new Intent(main, FragmentPhotoViewer.class);
                intent.putExtra(KeyValue2.decodeXor(""), response.body());
                main.startFragment(intent);
                story.set(response.body());
            }
            @Override public void onfail(Call<BfStoryDataVO> call, Throwable t) { }
        });
        waitFor(() -> story.get() != null);

        SHBaseFragment top = main.getLastFragment();
        assertTrue(top instanceof FragmentPhotoViewer);
        assertEquals("Spring look", ((TextView) top.findViewById(R.id.tv_story_title)).getText().toString());
        assertEquals("ada", ((TextView) top.findViewById(R.id.tv_nickname)).getText().toString());
        TextView likes = top.findViewById(R.id.tv_story_like_count);
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertNotNull(top.findViewById(R.id.pts_layout));
    }
}
