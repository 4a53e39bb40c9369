package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.net.URL;

import apprunner.AppRunner;
import app.util.KeyValue;
import app.util.KeyValue2;
import stubserver.StubServer;
import zenridor.beauty.R;
import zenridor.beauty.vo.TagRepository;

/**
 * Skin diagnosis: the start screen (opened with the user's id, as UrlRouter opens it) reads the colour list from the
 * diagnosis API and opens the front camera; the shot goes to the colour choice, which shows each question's step
 * screen, and the picks of both questions (then the final pair) are sent to the API as the result keyword.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppRunner.PhoneCamera.class)
public class DiagnosisTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    static JsonArray diagnosisLog() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1/__stubserver/list/beauty/log").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonArray();
        }
    }

    @Test
    public void shotAndColourPicksGiveTheDiagnosis() throws Exception {
        int logged = diagnosisLog().size();

        Main main = StoryViewerTest.startMain();
        Intent intent = new Intent(main, FragmentDT01Start.class);
        intent.putExtra(KeyValue.decodeXor(""), "grace");
        main.startFragment(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() instanceof FragmentDT01Start);

        // the camera permission (its name is hidden) is granted; the seeded list has four colours a question
        shadowOf(main.getApplication()).grantPermissions(KeyValue2.decodeXor(""));
        main.getLastFragment().findViewById(R.id.dt_btn_start).performClick();
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT02Camera);
        FragmentDT02Camera camera = (FragmentDT02Camera) main.getLastFragment();
        assertEquals(2, camera.questionList.size());

        // the window system creates the preview surface; the camera opens on it and previews
        SurfaceView preview = camera.findViewById(R.id.cam_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        // the shot: the mirrored picture is kept and the colour choice opens with its first step screen
        camera.findViewById(R.id.btn_shot).performClick();
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT03Step);
        assertNotNull(TagRepository.getInstance().getBackBitmap());
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT04Select);   // the step screen closes itself
        FragmentDT04Select select = (FragmentDT04Select) main.getLastFragment();

        // three picks a question, then one pick between the two results
        int[] sides = {R.id.btn_left_color, R.id.btn_right_color, R.id.btn_left_color,
                R.id.btn_right_color, R.id.btn_right_color, R.id.btn_left_color, R.id.btn_left_color};
        for (int side : sides) {
            StoryViewerTest.waitFor(() -> main.getLastFragment() == select);
            select.findViewById(side).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }

        // the result keyword (most picked name_1, name_2, name_3) goes to the API, and the TP result page opens in its place
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentMain);
        JsonArray log = diagnosisLog();
        assertEquals(logged + 1, log.size());
        JsonObject result = log.get(log.size() - 1).getAsJsonObject();
        assertEquals("insDiagnoResult", result.get("op").getAsString());
        assertTrue(result.toString(), result.toString().contains("\"LightWarmA\""));
    }

    @Test
    public void choiceWithoutQuestionsClosesWithItsNotice() throws Exception {
        Main main = StoryViewerTest.startMain();
        Object before = main.getLastFragment();
        Intent intent = new Intent(main, FragmentDT04Select.class);
        intent.putExtra(KeyValue2.decodeXor(""), new java.util.ArrayList<zenridor.beauty.vo.BfDTInfoVO>());
        main.startFragment(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() == before);
    }

    /** A question of the given number of colours (a negative number: one without a colour list). */
    private static zenridor.beauty.vo.BfDTInfoVO question(int size) {
        java.util.List<zenridor.beauty.vo.BfDTColorVO> colours = size < 0 ? null : new java.util.ArrayList<>();
        for (int i = 0; i < size; i++) {
            zenridor.beauty.vo.BfDTColorVO colour = new zenridor.beauty.vo.BfDTColorVO();
            colour.setColor(String.format("#%06X", 0x0F0F0F * (i + 1)));
            colour.setName_1("N" + i);
            colour.setName_2("M" + i);
            colour.setName_3("S" + i);
            colours.add(colour);
        }
        zenridor.beauty.vo.BfDTInfoVO question = new zenridor.beauty.vo.BfDTInfoVO();
        question.setItemName("Q" + size);
        question.setSelList(colours);
        return question;
    }

    @Test
    public void choiceWithoutTwoColoursAQuestionClosesWithItsNotice() throws Exception {
        Main main = StoryViewerTest.startMain();
        Object before = main.getLastFragment();
        Intent intent = new Intent(main, FragmentDT04Select.class);
        intent.putExtra(KeyValue2.decodeXor(""), new java.util.ArrayList<>(java.util.List.of(question(-1), question(1))));
        main.startFragment(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getLastFragment() == before);
    }

    /** Opens the colour choice on a single question of these colours, picks the left colour this many times and waits for the result page. */
    private static void pickLeftToTheResult(int colours, int picks) throws Exception {
        Main main = StoryViewerTest.startMain();
        Intent intent = new Intent(main, FragmentDT04Select.class);
        intent.putExtra(KeyValue2.decodeXor(""), new java.util.ArrayList<>(java.util.List.of(question(colours))));
        main.startFragment(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT04Select);   // the step screen closes itself
        FragmentDT04Select select = (FragmentDT04Select) main.getLastFragment();
        for (int i = 0; i < picks; i++) {
            StoryViewerTest.waitFor(() -> main.getLastFragment() == select);
            select.findViewById(R.id.btn_left_color).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentMain);
    }

    @Test
    public void oneQuestionsPicksGiveTheDiagnosis() throws Exception {
        int logged = diagnosisLog().size();
        // three picks end the only question; its result is sent with no final pair to pick
        pickLeftToTheResult(4, 3);
        assertEquals(logged + 1, diagnosisLog().size());
    }

    @Test
    public void aQuestionOfThreeColoursIsPickedAsOfTwo() throws Exception {
        int logged = diagnosisLog().size();
        pickLeftToTheResult(3, 1);
        assertEquals(logged + 1, diagnosisLog().size());
    }

    /** The colour a slot of the choice's row shows (a slot not yet picked is grey). */
    private static int slotColour(androidx.recyclerview.widget.RecyclerView row, int slot) {
        row.scrollToPosition(slot);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.View image = row.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.iv_dt_color_item);
        return ((android.graphics.drawable.GradientDrawable) image.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aSlotPickedAgainLeavesNoOldColourInTheLaterPairs() throws Exception {
        Main main = StoryViewerTest.startMain();
        // a question of sixteen colours (even ones on the left, odd ones on the right), then one of four
        java.util.ArrayList<zenridor.beauty.vo.BfDTInfoVO> questions = new java.util.ArrayList<>();
        for (int size : new int[]{16, 4}) {
            questions.add(question(size));
        }
        Intent intent = new Intent(main, FragmentDT04Select.class);
        intent.putExtra(KeyValue2.decodeXor(""), questions);
        main.startFragment(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StoryViewerTest.waitFor(() -> main.getLastFragment() instanceof FragmentDT04Select);   // the step screen closes itself
        FragmentDT04Select select = (FragmentDT04Select) main.getLastFragment();
        androidx.recyclerview.widget.RecyclerView row = select.findViewById(R.id.dt_select_color_recycler);
        java.util.function.IntConsumer pick = side -> {
            try {
                StoryViewerTest.waitFor(() -> main.getLastFragment() == select);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            select.findViewById(side).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        };

        // the left colour of the first fourteen pairs: the first round keeps colours 0, 2, .. 14, the second 0, 4, 8, 12,
        // the third 0 and 8
        for (int i = 0; i < 14; i++) {
            pick.accept(R.id.btn_left_color);
        }
        // slot 8 (the second round's first pick) is picked again, and from there the right colours: 2, 6, 10, 14
        slotColour(row, 8);
        row.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.iv_dt_color_item).performClick();
        for (int i = 0; i < 4; i++) {
            pick.accept(R.id.btn_right_color);
        }
        // the third round pairs the new picks: the right colour of its first pair is colour 6, the left colour of its
        // second pair colour 10
        pick.accept(R.id.btn_right_color);
        pick.accept(R.id.btn_left_color);
        assertEquals(android.graphics.Color.parseColor("#696969"), slotColour(row, 12));
        assertEquals(android.graphics.Color.parseColor("#A5A5A5"), slotColour(row, 13));

        // slot 9 is picked again, then the left colour of each pair: the third round's second pair is now colour 8
        slotColour(row, 9);
        row.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_dt_color_item).performClick();
        for (int i = 0; i < 5; i++) {
            pick.accept(R.id.btn_left_color);
        }
        assertEquals(android.graphics.Color.parseColor("#878787"), slotColour(row, 13));

        // slot 0 (the first round's) is picked again with the right colour, then the left colour of each pair: the
        // third round's first pair starts with colour 1
        slotColour(row, 0);
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_dt_color_item).performClick();
        pick.accept(R.id.btn_right_color);
        for (int i = 0; i < 5; i++) {
            pick.accept(R.id.btn_left_color);
        }
        assertEquals(android.graphics.Color.parseColor("#1E1E1E"), slotColour(row, 12));
    }
}
