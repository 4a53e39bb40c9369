package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.ECUtil;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.fragment.FragmentQuickTPMenuPosting;
import com.ixnodex.tplatform.fragment.FragmentTPSearchGoods;
import com.zenridor.melrorixCnMobile.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.util.KeyValue2;
import ixnodex.osd.common.activity.OsdScreenTest;
import app.util.MessageCodes;
import app.util.Option;
import app.util.ServerConfig;
import app.util.VideoGalleryAdapter;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubServer;
import zenridor.beauty.R;
import zenridor.beauty.adapter.PhotoPagerAdapter;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.widget.PhotoTagLayout;

/**
 * Story posting: from the quick posting menu the story menu opens the photo story; the photo picked in the gallery
 * goes through the photo editor and its crop screen, a goods tag comes back from the goods search,
 * and the story with its text is uploaded to the story API. The video story asks the server for the user's videos.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UploadStoryTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void photoStoryComposedFromTheGalleryIsPosted() throws Exception {
        Main main = StoryViewerTest.startMain();
        idle(100);
        // signed in on the web, storage allowed, a photo on the device
        LoginUtils.setLoginUid(main, "grace");
        shadowOf(main.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        File photo = photoOnDevice(main);

        main.startFragment(new Intent(main, FragmentQuickTPMenuPosting.class));
        idle(100);
        // the menus' controls show their words
        TextView storyButton = main.getLastFragment().findViewById(com.zenridor.melrorixCnMobile.R.id.btn_tp_quick_posting_story);
        assertEquals("Beauty story", storyButton.getText().toString());
        storyButton.performClick();
        idle(100);
        assertTrue(main.getLastFragment() instanceof FragmentStoryMenu);
        TextView photoButton = main.getLastFragment().findViewById(R.id.layout_btn_story_photo_review);
        assertEquals("Photo", photoButton.getText().toString());
        photoButton.performClick();
        idle(100);
        FragmentPhotoStory story = (FragmentPhotoStory) main.getLastFragment();

        // the gallery opens for a photo. It can't list the device's media: its bucket loader cuts each path at a
        // hidden separator ("" gives an index past the end), so its answer, the paths under a hidden key, is given here.
        pickInGallery(main, MessageCodes.decodeXor(""), photo);

        // the editor turns the photo, its crop screen keeps the whole area, and the edited photo comes back
        FragmentPhotoEditor editor = (FragmentPhotoEditor) main.getLastFragment();
        editor.findViewById(R.id.btn_photo_edit_rotate).performClick();
        editor.findViewById(R.id.btn_photo_edit_crop).performClick();
        idle(700);
        FragmentPhotoCrop crop = (FragmentPhotoCrop) main.getLastFragment();
        crop.findViewById(R.id.btn_bf_posting_next).performClick();
        idle(100);
        assertTrue(main.getLastFragment() == editor);
        editor.findViewById(R.id.btn_bf_posting_next).performClick();
        idle(300);
        assertTrue(main.getLastFragment() == story);
        PhotoTagLayout photoLayout = story.findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
        Bitmap edited = photoLayout.getPhotoBackground();
        assertTrue(edited.getWidth() < edited.getHeight());   // turned: the 40x30 photo stands upright

        // a long press on the photo offers the tags; the goods search opens on its page
        View tags = photoLayout.getPhotoTagView();
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(700);
        tags.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 5, 5, 0));
        Dialog options = ShadowDialog.getLatestDialog();
        ListView items = options.findViewById(R.id.listview_bf_list_popup);
        shadowOf(items).performItemClick(0);
        idle(100);
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) main.getLastFragment();
        WebView page = search.findViewById(com.zenridor.melrorixCnMobile.R.id.webview_tp_search_info);
        assertEquals(ServerConfig.searchUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals("an invalid certificate's page does not load", Collections.singletonList("cancel"),
                OsdScreenTest.answersToAnInvalidCertificate(page, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, ServerConfig.searchUrl)));
        // the good the page picked, once the order server has it (both answers are read under hidden key names)
        FragmentTPSearchGoods.handleSearchResult(search, "{\"\":{\"\":200}}", "{\"\":\"G1001\"}");
        idle(100);
        assertTrue(main.getLastFragment() == story);
        assertEquals(1, photoLayout.getTagGoodsCount());

        // the text, then on to the upload
        String title = "Summer look " + System.nanoTime();
        ((EditText) story.findViewById(R.id.story_input_title)).setText(title);
        ((EditText) story.findViewById(R.id.story_input_hashtag)).setText("#coral");
        ((EditText) story.findViewById(R.id.story_content)).setText("Coral lips and a light glow for the beach.");
        assertTrue(story.nextButton.isEnabled());
        story.nextButton.performClick();
        StoryViewerTest.waitFor(() -> !(main.getLastFragment() instanceof FragmentUploadStory)
                && !(main.getLastFragment() instanceof FragmentPhotoStory));

        // the story is on the server now, and the API answers it by its id
        String contentId = null;
        try (InputStream in = new URL("http://127.0.0.1/__stubserver/list/beauty/stories").openStream()) {
            for (JsonElement kept : JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonArray()) {
                if (title.equals(kept.getAsJsonObject().get("contentTitle").getAsString())) contentId = kept.getAsJsonObject().get("contentId").getAsString();
            }
        }
        AtomicReference<BfStoryDataVO> read = new AtomicReference<>();
        RetrofitUtils.getStoryList(main, BfnRetrofitMap.create_ContentId(main, contentId), new BfnRetrofitCallbackListener<BfStoryDataVO>() {
            @Override public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) { read.set(response.body()); }
            @Override public void onfail(Call<BfStoryDataVO> call, Throwable t) { }
        });
        StoryViewerTest.waitFor(() -> read.get() != null);
        assertEquals(title, read.get().getContentTitle());
        assertEquals("grace", read.get().getContentUserId());
        assertEquals(1, read.get().getFiles().size());
        assertEquals(1, read.get().getFiles().get(0).getObjs().size());
    }

    @Test
    public void goodsOrderThatFailsSaysSoAndStays() throws Exception {
        Main main = StoryViewerTest.startMain();
        idle(100);
        main.startFragment(new Intent(main, FragmentTPSearchGoods.class));
        idle(100);
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) main.getLastFragment();
        // the order request for the picked good failed, so no answer came back
        FragmentTPSearchGoods.handleSearchResult(search, "", "{\"\":\"G1001\"}");
        idle(100);
        assertTrue(main.getLastFragment() == search);
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.zenridor.melrorixCnMobile.R.id.text_tp_confirm_content);
        assertEquals(main.getString(com.zenridor.melrorixCnMobile.R.string.tp_msg_err_search_good), message.getText().toString());
    }

    /** Main with the signed-in user's story menu, where the editor behind button was picked. */
    private static Main openStoryEditor(int button) {
        Main main = StoryViewerTest.startMain();
        idle(100);
        LoginUtils.setLoginUid(main, "grace");
        shadowOf(main.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        main.startFragment(new Intent(main, FragmentStoryMenu.class));
        idle(100);
        main.getLastFragment().findViewById(button).performClick();
        idle(100);
        return main;
    }

    @Test
    public void storyTextMarksOnlyItsPresentHashtags() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_photo_review);
        EditText content = main.getLastFragment().findViewById(R.id.story_content);
        content.setText("#coral lips");
        // the user deletes the tag's marker, then writes a tag again and types on
        content.getText().delete(0, 1);
        assertEquals(0, content.getText().getSpans(0, content.length(), ClickableSpan.class).length);
        content.getText().insert(0, "#");
        content.getText().append(" and glow");
        ClickableSpan[] marks = content.getText().getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, content.getText().getSpanStart(marks[0]));
        assertEquals(6, content.getText().getSpanEnd(marks[0]));
    }

    @Test
    public void videoGalleryWithoutTheUsersVideosCloses() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_video_review);
        FragmentVideoStory story = (FragmentVideoStory) main.getLastFragment();

        // register a video: from the tipping videos (the screen ignores taps within half a second of the last)
        idle(600);
        story.findViewById(R.id.btn_reg_video).performClick();
        idle(100);
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.listview_bf_list_popup);
        shadowOf(sources).performItemClick(0);
        idle(100);

        // the gallery (FragmentTPVideoGallery) asks the server for the user's videos; the user's id goes under a hidden
        // key name, which the page number then overwrites, so the server finds no videos: the gallery says so and goes
        // back to the story (the answer can come before the test looks, so only the gallery's message shows it opened)
        StoryViewerTest.waitFor(() -> main.getLastFragment() == story);
        assertEquals(main.getString(R.string.msg_video_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoStoryStaysWhenNoThumbnailIsPicked() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_video_review);
        FragmentVideoStory story = (FragmentVideoStory) main.getLastFragment();

        // the thumbnail is to come from the gallery, which comes back with nothing picked
        idle(600);
        story.findViewById(R.id.btn_rep_video_photo).performClick();
        idle(100);
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.listview_bf_list_popup);
        shadowOf(sources).performItemClick(1);
        idle(100);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityTPPhotoGallery.class.getName(), request.intent.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra(KeyValue2.decodeXor(""), new ArrayList<String>());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, picked);
        idle(100);
        assertEquals(main.getString(R.string.msg_image_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getLastFragment() == story);
    }

    /** The device video gallery's first cell is the camera; its holder bound again to a video shows the video. */
    @Test
    public void videoCellReusedFromTheCameraCellShowsTheVideo() {
        ActivityTPVideoGallery gallery = Robolectric.buildActivity(ActivityTPVideoGallery.class).get();
        ArrayList<Option> videos = new ArrayList<>();
        videos.add(new Option("", true));
        videos.add(new Option("/sdcard/DCIM/clip.mp4", true));
        VideoGalleryAdapter adapter = new VideoGalleryAdapter(gallery, videos);
        VideoGalleryAdapter.VideoGelleryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(gallery), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.image_tp_video_gellery_camera).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.image_tp_video_gellery_info).getVisibility());
    }

    @Test
    public void listStoryOrdersItsGoodsRows() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_list_review);
        FragmentListStory story = (FragmentListStory) main.getLastFragment();

        // a fourth goods row, then the order screen lists the rows and hands them back
        story.findViewById(R.id.btn_list_goods).performClick();
        idle(100);
        RecyclerView goods = story.findViewById(R.id.recycler_list_goods);
        assertEquals(4, goods.getAdapter().getItemCount());
        story.findViewById(R.id.btn_change_order).performClick();
        idle(100);
        FragmentListOrder order = (FragmentListOrder) main.getLastFragment();
        RecyclerView rows = order.findViewById(R.id.recycler_list_order);
        assertEquals(4, rows.getAdapter().getItemCount());
        idle(100);
        order.findViewById(R.id.btn_bf_posting_next).performClick();
        idle(100);
        assertTrue(main.getLastFragment() == story);
        assertEquals(4, goods.getAdapter().getItemCount());
    }

    /** A 40x30 photo on the device. */
    private static File photoOnDevice(Main main) throws Exception {
        File photo = new File(main.getCacheDir(), "look.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return photo;
    }

    /** The photo gallery that was opened answers with the photo, under the key the screen reads. */
    private static void pickInGallery(Main main, String pathsKey, File photo) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityTPPhotoGallery.class.getName(), request.intent.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra(pathsKey, new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, picked);
        idle(100);
    }

    /** Taps the list story's photo area, picks the photo in the gallery and takes it through the photo editor. */
    private static void addPhotoToListStory(Main main, FragmentListStory editor, File photo) {
        editor.findViewById(R.id.layout_rep_area).performClick();
        idle(100);
        pickInGallery(main, KeyValue2.decodeXor(""), photo);
        main.getLastFragment().findViewById(R.id.btn_bf_posting_next).performClick();
        idle(300);
        assertTrue(main.getLastFragment() == editor);
    }

    @Test
    public void listStoryShowsThePhotoPickedForIt() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_list_review);
        FragmentListStory editor = (FragmentListStory) main.getLastFragment();
        addPhotoToListStory(main, editor, photoOnDevice(main));
        PhotoPagerAdapter photos = (PhotoPagerAdapter) ((ViewPager) editor.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(1, photos.getItemRealCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.view_pager).getVisibility());

        // the empty page after the photo asks the gallery for more
        ViewPager pager = editor.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.layout_list_main).getVisibility() == View.GONE) pager.getChildAt(i).performClick();
        }
        idle(100);
        assertEquals(ActivityTPPhotoGallery.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void listStoryWhosePhotoWasRemovedAsksForAPhoto() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_list_review);
        FragmentListStory editor = (FragmentListStory) main.getLastFragment();
        addPhotoToListStory(main, editor, photoOnDevice(main));
        // the user removes the photo again and goes on
        editor.findViewById(R.id.btn_list_photo_remove).performClick();
        editor.nextButton.performClick();
        assertEquals(main.getString(R.string.list_photo_tag_posting), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void listStoryPhotoRemovedAfterAllWereRemovedStaysRemoved() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_list_review);
        FragmentListStory editor = (FragmentListStory) main.getLastFragment();
        File photo = photoOnDevice(main);
        PhotoPagerAdapter photos = (PhotoPagerAdapter) ((ViewPager) editor.findViewById(R.id.view_pager)).getAdapter();
        // a photo, removed; then two photos, the first of them removed; then one more
        addPhotoToListStory(main, editor, photo);
        editor.findViewById(R.id.btn_list_photo_remove).performClick();
        addPhotoToListStory(main, editor, photo);
        addPhotoToListStory(main, editor, photo);
        editor.findViewById(R.id.btn_list_photo_remove).performClick();
        assertEquals(1, photos.getItemRealCount());
        addPhotoToListStory(main, editor, photo);
        assertEquals(2, photos.getItemRealCount());
    }

    @Test
    public void listStoryBeingEditedKeepsItsPhotoWhenMoreAreAdded() throws Exception {
        Main main = StoryViewerTest.startMain();
        idle(100);
        LoginUtils.setLoginUid(main, "grace");
        shadowOf(main.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        File photo = photoOnDevice(main);
        // the user's list story with one photo opens in its editor
        BfStoryDataVO story = new BfStoryDataVO();
        story.setContentId("7");
        story.setContentTitle("Three looks");
        BfFileInfoVO file = new BfFileInfoVO();
        file.setFilePath(photo.getAbsolutePath());
        story.setFiles(new ArrayList<>(Collections.singletonList(file)));
        Intent edit = new Intent(main, FragmentListStory.class);
        edit.putExtra(KeyValue2.decodeXor(""), story);
        main.startFragment(edit);
        idle(100);
        FragmentListStory editor = (FragmentListStory) main.getLastFragment();
        PhotoPagerAdapter photos = (PhotoPagerAdapter) ((ViewPager) editor.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(1, photos.getItemRealCount());

        addPhotoToListStory(main, editor, photo);
        assertEquals(2, photos.getItemRealCount());
    }

    @Test
    public void webzineStoryOfTheEditorOpensItsTemplateInTheViewer() throws Exception {
        Main main = openStoryEditor(R.id.layout_btn_story_webzine_review);
        FragmentWebzineStory editor = (FragmentWebzineStory) main.getLastFragment();
        // the editor's controls show their words; it starts on template 3
        for (int button : new int[]{R.id.btn_bf_posting_back, R.id.btn_webzine_3}) {
            TextView word = (TextView) ((ViewGroup) editor.findViewById(button).getParent()).getChildAt(1);
            assertEquals(main.getString(button == R.id.btn_webzine_3 ? R.string.bf_ph_webzine_3 : R.string.bf_ph_back), word.getText().toString());
        }
        assertEquals("Title", ((EditText) editor.findViewById(R.id.story_input_title)).getHint().toString());

        // the story as the editor builds it for template 3 (its review search answers come back under hidden keys,
        // so the test gives the story): the main photo with its title first, then the reviews
        BfStoryDataVO story = new BfStoryDataVO();
        story.setContentDtlType(KeyValue2.decodeXor(""));
        story.setContentTemplateNo(KeyValue2.decodeXor(""));
        story.setContentTitle("Zine");
        java.util.List<BfFileInfoVO> files = new ArrayList<>();
        for (String title : new String[]{"Main look", "Lips", "Eyes"}) {
            BfFileInfoVO file = new BfFileInfoVO();
            file.setDisplayOrder(files.size());
            file.setFileTitle(title);
            file.setFilePath("https://m-tipping.storefront.example/img/banner_main.png");
            files.add(file);
        }
        story.setFiles(files);
        String contentId = StoryViewerTest.post(main, story);

        // the viewer binds the main photo and its title in the template's container, then stops at its hidden
        // text colour codes (Color.parseColor(""))
        try {
            StoryViewerTest.open(main, contentId, FragmentWebzineViewer.class);
            fail();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
        }
        View template = main.getLastFragment().findViewById(R.id.webzine_list3);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals("Main look", ((TextView) template.findViewById(R.id.tv_webzine3_title)).getText().toString());
        assertTrue(template.findViewById(R.id.photo_layout).hasOnClickListeners());
    }

    @Test
    public void webzinePhotoPickedInPlaceOfTheMainReviewIsPostedWithoutIt() throws Exception {
        Main main = StoryViewerTest.startMain();
        idle(100);
        LoginUtils.setLoginUid(main, "grace");
        shadowOf(main.getApplication()).grantPermissions(ECUtil.getStoragePermission());
        // the user's template-3 story, a review in its main slot and two more after it, opens in its editor
        BfStoryDataVO story = new BfStoryDataVO();
        story.setContentTemplateNo(KeyValue2.decodeXor(""));
        story.setContentTitle("Zine " + System.nanoTime());
        java.util.List<BfFileInfoVO> files = new ArrayList<>();
        for (String review : new String[]{"R1", "R2", "R3"}) {
            BfFileInfoVO file = new BfFileInfoVO();
            file.setDisplayOrder(files.size());
            file.setFileTitle("Look " + review);
            file.setFilePath("https://m-tipping.storefront.example/img/banner_main.png");
            file.setRelRviewId(review);
            file.setExistData(true);
            files.add(file);
        }
        story.setFiles(files);
        story.setContentId(StoryViewerTest.post(main, story));
        Intent edit = new Intent(main, FragmentWebzineStory.class);
        edit.putExtra(KeyValue2.decodeXor(""), story);
        main.startFragment(edit);
        idle(100);
        FragmentWebzineStory editor = (FragmentWebzineStory) main.getLastFragment();

        // the main review is removed and a gallery photo, through the photo editor, takes its place
        editor.findViewById(R.id.btn_webzine_photo_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.findViewById(R.id.btn_rep_photo).performClick();
        idle(100);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_bf_list_popup)).performItemClick(0);
        idle(100);
        pickInGallery(main, KeyValue2.decodeXor(""), photoOnDevice(main));
        main.getLastFragment().findViewById(R.id.btn_bf_posting_next).performClick();
        idle(300);
        assertTrue(main.getLastFragment() == editor);
        editor.nextButton.performClick();
        StoryViewerTest.waitFor(() -> !(main.getLastFragment() instanceof FragmentUploadStory)
                && !(main.getLastFragment() instanceof FragmentWebzineStory));

        // the story on the server: its main photo is the picked one, linked to no review
        JsonObject mainPhoto = null;
        try (InputStream in = new URL("http://127.0.0.1/__stubserver/list/beauty/stories").openStream()) {
            for (JsonElement kept : JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonArray()) {
                if (story.getContentId().equals(kept.getAsJsonObject().get("contentId").getAsString())) {
                    mainPhoto = kept.getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
                }
            }
        }
        assertTrue(mainPhoto.has("localPath"));
        assertFalse(mainPhoto.has("relRviewId"));
    }

    @Test
    public void uploadClosedByOtherNavigationStops() throws Exception {
        Main main = StoryViewerTest.startMain();
        idle(100);
        LoginUtils.setLoginUid(main, "grace");
        String title = "Left behind " + System.nanoTime();
        BfStoryDataVO story = new BfStoryDataVO();
        story.setContentTitle(title);
        BfFileInfoVO file = new BfFileInfoVO();
        file.setLocalPath(photoOnDevice(main).getAbsolutePath());
        story.setFiles(new ArrayList<>(Collections.singletonList(file)));
        Intent upload = new Intent(main, FragmentUploadStory.class);
        upload.putExtra(KeyValue2.decodeXor(""), story);
        main.startFragment(upload);
        idle(100);

        // the upload runs when another screen's navigation closes it
        main.popFragment();
        for (int i = 0; i < 75; i++) {
            Thread.sleep(20);
            idle(20);
        }
        try (InputStream in = new URL("http://127.0.0.1/__stubserver/list/beauty/stories").openStream()) {
            assertFalse(new String(in.readAllBytes(), "UTF-8").contains(title));
        }
    }
}
