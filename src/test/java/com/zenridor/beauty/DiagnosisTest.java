package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.util.KeyValue;
import app.util.KeyValue2;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubServer;
import zenridor.beauty.R;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfDTListVO;

/**
 * Skin diagnosis: the start screen (opened with the user's id, as UrlRouter opens it) asks the diagnosis API for the
 * colour list; a list whose every question has at least four colours goes on to the camera, any other is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiagnosisTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    @Test
    public void startAsksTheColourListAndGoesOnOnlyWithFourColoursAQuestion() throws Exception {
        Main main = StoryViewerTest.startMain();
        Intent intent = new Intent(main, FragmentDT01Start.class);
        intent.putExtra(KeyValue.decodeXor(""), "grace");
        main.startFragment(intent);
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT01Start);
        SHBaseFragment start = main.getLastFragment();

        // the list the API holds now
        AtomicReference<BfDTListVO> list = new AtomicReference<>();
        RetrofitUtils.getDTColorInfo(main, new BfnRetrofitMap(), new BfnRetrofitCallbackListener<BfDTListVO>() {
            @Override public void onResponse(Call<BfDTListVO> call, Response<BfDTListVO> response) { list.set(response.body()); }
            @Override public void onfail(Call<BfDTListVO> call, Throwable t) { }
        });
        StoryViewerTest.waitFor(() -> list.get() != null);

        shadowOf(main.getApplication()).grantPermissions(KeyValue2.decodeXor(""));
        start.findViewById(R.id.dt_btn_start).performClick();
        if (!list.get().isQuestionEmpty() && list.get().isQuestionSize()) {
            StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT02Camera);
        } else {
            StoryViewerTest.waitFor(() -> main.getString(R.string.msg_story_warning).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(main.getLastFragment() == start);
        }
        assertEquals("grace", zenridor.beauty.common.LoginUtils.getLoginUid(main));
    }
}
