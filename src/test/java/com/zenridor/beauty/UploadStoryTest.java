package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.util.KeyValue2;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubServer;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;

/** Story posting: the composed story goes to the upload screen (as FragmentBaseStory.openUploadStory hands it), which sends it to the story API. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UploadStoryTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void composedPhotoStoryIsPostedToTheStoryApi() throws Exception {
        Main main = StoryViewerTest.startMain();
        File photo = new File(main.getCacheDir(), "look.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        String title = "Summer look " + System.nanoTime();
        BfStoryDataVO story = new BfStoryDataVO();
        story.setContentDtlType("S1");
        story.setContentTitle(title);
        story.setContentText("coral lips");
        BfFileInfoVO file = new BfFileInfoVO();
        file.setLocalPath(photo.getAbsolutePath());
        story.setFiles(Collections.singletonList(file));

        Intent intent = new Intent(main, FragmentUploadStory.class);
        intent.putExtra(KeyValue2.decodeXor(""), story);
        main.startFragment(intent);
        StoryViewerTest.waitFor(() -> !(main.getLastFragment() instanceof FragmentUploadStory));

        // the story is on the server now: the API answers the latest story when no id is asked for
        BfnRetrofitMap query = new BfnRetrofitMap();
        AtomicReference<BfStoryDataVO> read = new AtomicReference<>();
        RetrofitUtils.getStoryList(main, query, new BfnRetrofitCallbackListener<BfStoryDataVO>() {
            @Override public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) { read.set(response.body()); }
            @Override public void onfail(Call<BfStoryDataVO> call, Throwable t) { }
        });
        StoryViewerTest.waitFor(() -> read.get() != null);
        assertEquals(title, read.get().getContentTitle());
        assertEquals("coral lips", read.get().getContentText());
        assertEquals(1, read.get().getFiles().size());
    }
}
