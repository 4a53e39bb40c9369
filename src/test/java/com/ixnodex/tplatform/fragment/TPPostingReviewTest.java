package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.AppModels;
import app.util.ApiResponse;
import app.util.ModeConstants;
import app.util.PostingItemAdapter;
import app.util.XorStringDecoder;

/**
 * TP posting: from the quick posting menu the review screen opens; a good and a rating on step 1, then the review
 * with a photo on step 2; recommended goods come back from their screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TPPostingReviewTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The posting screen hides the keyboard through AppUtil, which asks for the input method service under a hidden
     * name; the activity's context answers that name with the input method service, as the device does.
     */
    private static FragmentTPPostingScreen openPostingScreen(Main main) {
        ShadowContextImpl context = Shadow.extract(main.getBaseContext());
        context.setSystemService(XorStringDecoder.decode(""), main.getSystemService(InputMethodManager.class));
        main.startFragment(new Intent(main, FragmentQuickTPMenuPosting.class));
        idle();
        main.getLastFragment().findViewById(R.id.btn_tp_quick_posting_review).performClick();
        idle();
        assertTrue(main.getLastFragment() instanceof FragmentTPPostingScreen);
        return (FragmentTPPostingScreen) main.getLastFragment();
    }

    @Test
    public void goodRatingAndPhotoMakeTheReview() throws Exception {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);

        // step 1: the good chosen in the goods search comes back, then a rating
        Intent picked = new Intent();
        picked.putExtra(ModeConstants.decode(""), "{\"\":\"Velvet tint\"}");
        screen.onFragmentResult(20000, Activity.RESULT_OK, picked);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_tp_posting_review_good).getVisibility());
        assertEquals("Velvet tint", ((TextView) screen.findViewById(R.id.text_tp_posting_review_good_name)).getText().toString());
        ((RatingBar) screen.findViewById(R.id.ratingbar_tp_good)).setRating(4);
        assertEquals(main.getString(R.string.tp_rating_good_04), ((TextView) screen.findViewById(R.id.text_tp_ratingbar_good)).getText().toString());

        // step 2: the review, with a photo from the gallery
        screen.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_tp_posting_review_step_02).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_tp_posting_review_step_01).getVisibility());
        File photo = new File(main.getCacheDir(), "swatch.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Intent photos = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        photos.putExtra(AppModels.xorDecode(""), paths);
        screen.onActivityResult(20002, Activity.RESULT_OK, photos);
        idle();
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        ApiResponse item = adapter.getItem(0);
        assertEquals(2, item.getResultCode());
        assertEquals(photo.getAbsolutePath(), item.getMessage());
        assertTrue(adapter.hasRepresentativeMedia());
        assertEquals(photo.length(), adapter.getPhotoSize());
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_tp_review_contents)).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_tp_posting_item_photo).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_tp_posting_item_text).getVisibility());

        // back on step 2 returns to step 1
        screen.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_tp_posting_review_step_01).getVisibility());
    }

    /** The good picked in the goods search keeps its code, which the save and the draft send. */
    @Test
    public void pickedGoodKeepsItsCode() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);
        Intent picked = new Intent();
        picked.putExtra(ModeConstants.decode(""), "{\"\":\"G2002\"}");
        screen.onFragmentResult(20000, Activity.RESULT_OK, picked);
        idle();
        assertEquals("G2002", FragmentTPPostingReview.getGoodInfo(screen).getGoodsCode());
    }

    /** Photos on the device, handed to the posting as the gallery hands back its pick; their paths in order. */
    private static ArrayList<String> addPhotos(Main main, FragmentTPPostingScreen screen, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = new File(main.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            paths.add(photo.getAbsolutePath());
        }
        Intent photos = new Intent();
        photos.putExtra(AppModels.xorDecode(""), paths);
        screen.onActivityResult(20002, Activity.RESULT_OK, photos);
        idle();
        return paths;
    }

    /** Deleting a photo that is not the representative one leaves the chosen representative the only one. */
    @Test
    public void deletingAnotherPhotoKeepsOneRepresentative() throws Exception {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);
        screen.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        idle();
        ArrayList<String> paths = addPhotos(main, screen, 3);
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        // a row as the list binds it: the third photo made the representative, then the second deleted
        PostingItemAdapter.PostingItemListViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.recycler_tp_review_contents), 0);
        adapter.onBindViewHolder(row, 2);
        row.btnRepresentPhoto.performClick();
        adapter.onBindViewHolder(row, 1);
        row.btnDeletePhoto.performClick();
        idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals(paths.get(0), adapter.getItem(0).getMessage());
        assertFalse(adapter.getItem(0).isSuccess());
        assertTrue(adapter.getItem(1).isSuccess());
    }

    /** Tapping the divider above the second of two photos opens a text row between them. */
    @Test
    public void dividerBetweenTwoPhotosAddsTextBetweenThem() throws Exception {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);
        screen.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        idle();
        ArrayList<String> paths = addPhotos(main, screen, 2);
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        PostingItemAdapter.PostingItemListViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.recycler_tp_review_contents), 0);
        adapter.onBindViewHolder(row, 1);
        row.layoutPhotoDivide.performClick();
        idle();
        assertEquals(3, adapter.getItemCount());
        assertEquals(paths.get(0), adapter.getItem(0).getMessage());
        assertEquals(1, adapter.getItem(1).getResultCode());
        assertEquals(paths.get(1), adapter.getItem(2).getMessage());
    }

    /** A row that showed a link with its preview, bound again for a link without one, shows the plain address. */
    @Test
    public void linkWithoutThumbnailShowsItsAddressInARecycledRow() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);
        screen.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        idle();
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        ApiResponse preview = new ApiResponse();
        preview.setResultCode(4);
        preview.setMessage("https://video.example/watch?v=1");
        preview.setUrl(new File(main.getCacheDir(), "thumb.jpg").getAbsolutePath());
        ApiResponse plain = new ApiResponse();
        plain.setResultCode(4);
        plain.setMessage("https://shop.example/item/7");
        adapter.getItems().add(0, preview);
        adapter.getItems().add(1, plain);
        PostingItemAdapter.PostingItemListViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.recycler_tp_review_contents), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.textViewLinkUrl.getVisibility());
        assertEquals("https://shop.example/item/7", row.textViewLinkUrl.getText().toString());
        assertEquals(View.GONE, row.lauoutYoutube.getVisibility());
    }

    /**
     * The review's first text row bound as the list binds it, holding text; its watcher only notes the text, as
     * while a saved posting loads (the line break it splits rows at reads empty here, so it would split any text).
     */
    private static PostingItemAdapter.PostingItemListViewHolder textRow(FragmentTPPostingScreen screen, String text) {
        screen.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        idle();
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        adapter.getItem(0).setTitle(text);
        adapter.setEditState(true, -1);
        PostingItemAdapter.PostingItemListViewHolder row = adapter.onCreateViewHolder(screen.findViewById(R.id.recycler_tp_review_contents), 0);
        adapter.onBindViewHolder(row, 0);
        return row;
    }

    /** Text cleared from a row stays cleared once the row loses focus, and does not come back when it is shown again. */
    @Test
    public void clearedRowTextStaysClearedWhenFocusMoves() {
        FragmentTPPostingScreen screen = openPostingScreen(com.zenridor.beauty.StoryViewerTest.startMain());
        PostingItemAdapter.PostingItemListViewHolder row = textRow(screen, "Soft matte finish");
        row.edittextItem.requestFocus();
        row.edittextItem.setText("");
        row.edittextItem.clearFocus();
        assertEquals("", FragmentTPPostingReview.getPostingAdapter(screen).getItem(0).getTitle());
    }

    /** After the last row is joined to the one above it by Backspace at its start, the next edit of that row is kept. */
    @Test
    public void editAfterJoiningTheLastRowIsKept() {
        FragmentTPPostingScreen screen = openPostingScreen(com.zenridor.beauty.StoryViewerTest.startMain());
        PostingItemAdapter.PostingItemListViewHolder row = textRow(screen, "Soft matte");
        PostingItemAdapter adapter = FragmentTPPostingReview.getPostingAdapter(screen);
        ApiResponse last = new ApiResponse();
        last.setResultCode(1);
        last.setTitle(" finish");
        adapter.getItems().add(last);
        adapter.onBindViewHolder(row, 1);
        row.edittextItem.requestFocus();
        row.edittextItem.setSelection(0);
        row.onKey(row.edittextItem, android.view.KeyEvent.KEYCODE_DEL, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        row.edittextItem.clearFocus(); // the joined row leaves the list
        adapter.onBindViewHolder(row, 0);
        row.edittextItem.setText("Soft matte finish, light");
        row.edittextItem.clearFocus();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Soft matte finish, light", adapter.getItem(0).getTitle());
    }

    @Test
    public void recommendedGoodsComeBackToTheReview() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentTPPostingScreen screen = openPostingScreen(main);

        screen.findViewById(R.id.btn_tp_add_good_in_review).performClick();
        idle();
        assertTrue(main.getLastFragment() instanceof FragmentTPRecommendGoods);
        FragmentTPRecommendGoods goods = (FragmentTPRecommendGoods) main.getLastFragment();
        Intent found = new Intent();
        found.putExtra(ModeConstants.decode(""), "{\"\":\"G1001\"}");
        goods.onFragmentResult(20000, Activity.RESULT_OK, found);
        idle();
        assertEquals(1, FragmentTPRecommendGoods.getRecommendAdapter(goods).getItemCount());

        goods.findViewById(R.id.btn_tp_recommend_ok).performClick();
        idle();
        assertTrue(main.getLastFragment() == screen);
        TextView count = screen.findViewById(R.id.num_recommend_goods);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    @Test
    public void popupWebViewBlocksPlainHttpContentInSecurePages() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        android.webkit.WebView popup = main.getLastFragment().findViewById(R.id.webViewTpPopupMain);
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, popup.getSettings().getMixedContentMode());
    }

    /** A finished upload hands the page its answer as one string, the quotes in it escaped so the call stays whole. */
    @Test
    public void uploadAnswerReachesThePageWithItsQuotesEscaped() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentMain fragment = (FragmentMain) main.getLastFragment();
        fragment.onFileUploadResult(1, "/sdcard/photo.jpg");
        android.webkit.WebView page = fragment.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("{\\\"\\\":\\\"/sdcard/photo.jpg\\\"}"));
    }

    /** Back from the popup clears its history once the blank page it loads has finished. */
    @Test
    public void popupWebViewHistoryIsClearedWhenItsPageFinishes() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        FragmentMain fragment = (FragmentMain) main.getLastFragment();
        com.ixnodex.tplatform.ui.TPPopupWebView popup = fragment.findViewById(R.id.webViewTpPopupMain);

        fragment.backPopupWebview();
        shadowOf(popup).getWebViewClient().onPageFinished(popup, shadowOf(popup).getLastLoadedUrl());

        assertTrue(shadowOf(popup).wasClearHistoryCalled());
        assertFalse(popup.historyClearPending);
    }

    /** The video player paused, the screen left and shown again (its surface made anew): the video stays paused. */
    @Test
    public void pausedVideoStaysPausedWhenItsSurfaceComesBack() {
        Main main = com.zenridor.beauty.StoryViewerTest.startMain();
        String video = new File(main.getCacheDir(), "clip.mp4").getAbsolutePath();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        main.startFragment(new Intent(main, FragmentTPVideoPlayer.class).putExtra(AppModels.xorDecode(""), video));
        idle();
        FragmentTPVideoPlayer player = (FragmentTPVideoPlayer) main.getLastFragment();
        android.view.SurfaceHolder holder = shadowOf((android.view.SurfaceView) player.findViewById(R.id.surface_video_player)).getFakeSurfaceHolder();
        ArrayList<android.view.SurfaceHolder.Callback> callbacks = new ArrayList<>(((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks());
        for (android.view.SurfaceHolder.Callback callback : callbacks) callback.surfaceCreated(holder);
        idle();
        player.findViewById(R.id.btn_tp_video_player_pause).performClick();

        for (android.view.SurfaceHolder.Callback callback : callbacks) callback.surfaceDestroyed(holder);
        for (android.view.SurfaceHolder.Callback callback : callbacks) callback.surfaceCreated(holder);
        idle();

        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_tp_video_player_play).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_tp_video_player_pause).getVisibility());
    }
}
