/*
 * Drives a two-step review composer. Step 1 picks the good under review and a whole-star rating.
 * Step 2 edits a subject plus an ordered list of text, photo, video and good or link items held by
 * a PostingItemAdapter. Saving validates the form and sends the subject and items to a check URL.
 * On a 200 answer it queues the local media files and uploads them in one TippingUploadAsyncTask
 * pass, asks the server for file keys for the uploaded names, copies those keys onto the items and
 * posts the review. Drafts can be written to and read back from a device file, and an existing
 * posting can be loaded from the server for editing, while several AsyncTask classes fetch good
 * data over HttpURLConnection with the WebView cookie. The step field (1 or 2) decides what back
 * does, and the many static accessors let listeners and inner classes reach the fragment's fields.
 */
package com.ixnodex.tplatform.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.model.TPGoodInfo;
import app.util.AppModels;
import app.util.AppUtil;
import app.util.ApiResponse;
import app.util.DialogClickListener;
import app.util.DialogHelper;
import app.util.FileCache;
import app.util.FileEntry;
import app.util.MessageHandler;
import app.util.ModeConstants;
import app.util.PostingItemAdapter;
import app.util.TitledValue;
import java.util.ArrayList;
import java.util.List;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import app.util.ConfirmClickListener;
import app.util.JsonUtils;
import com.melrorix.dfs.ec.common.ECUtil;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import android.app.Activity;
import android.content.IntentFilter;
import android.widget.ImageButton;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.gun0912.tedpermission.TedPermission;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.squareup.picasso.Picasso;
import app.util.AppConstants;
import app.util.KeyValue2;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import app.util.HttpRequester;
import app.util.ServerConfig;
import com.google.gson.JsonObject;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.util.Logger;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import app.util.XorStringDecoder;
import ixnodex.common.setting.DebugLog;
import zenridor.beauty.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;
import java.util.Map;
import app.util.ContentItem;
import app.util.DataItem;
import app.util.MenuItem;
import app.util.MessageCodes;
import app.util.PushRegistrar;

/**
 * 글 작성 > 내용/상품/사진 입력 화면
 */
public class FragmentTPPostingReview extends SHBaseFragment {

    /**
     * Host context captured in onLayoutCreate before initViews runs; dialogs, permission requests
     * and the static getHostContext accessor all read it, so it has to be set before any listener
     * can fire.
     */
    private Context context;
    /**
     * Upload bar on a 0 to 1000 scale: refreshSummary sets it to 0, the upload task raises it as
     * files finish, and onPostExecute sets it to 1000 whether the pass succeeded or failed.
     */
    private ProgressBar uploadProgressBar;
    /**
     * Both come from the launch arguments; getRequestTag returns imageKey and getReturnMode
     * returns bucketValue, and savePosting uses the pair to choose between returning the new
     * posting id as a result and opening the posting detail page.
     */
    private String imageKey = "", bucketValue = "";
    private RecyclerView itemRecyclerView;
    /**
     * Holds the editor items, whose resultCode marks the kind (1 text, 2 photo, 3 video, 4 good or
     * link). loadReviewData, restoreDraft and requestPostingDetail replace the whole adapter, so a
     * reference kept from before would point at a list no longer shown.
     */
    private PostingItemAdapter postingAdapter;
    private LinearLayout footerLayout;
    /**
     * Upload overlay; while it is shown, onBackPressed and the back broadcast do nothing, so the
     * screen cannot be left in the middle of an upload.
     */
    private RelativeLayout progressLayout;
    /**
     * Review subject, capped at 80 characters by the TextWatcher set in initViews; saveData and
     * submitPosting both refuse an empty subject.
     */
    private EditText contentEdit;
    private TextView textView;
    /**
     * permissionGranted gates opening the photo and video galleries and allowReload gates saving;
     * both start true, fall to false when ECUtil reports the storage permission denied, and are
     * set again by the TedPermission listeners.
     */
    private boolean permissionGranted = true, allowReload = true;
    private ImageView firstPhotoView;
    private ImageView emptyIcon;
    private LinearLayout attachmentLayout;
    private LinearLayout keywordLayout;

    private int rating2 = 1;

    private RatingBar ratingBar; // 별점
    /**
     * Whole-star rating from 0 to 5 mirrored from ratingBar; 0 means none chosen and blocks
     * leaving step 1. It is doubled whenever it is sent or stored, so 4 stars become "8".
     */
    private float rating;

    /**
     * Title and value pairs taken from the file-info reply in addItemIds; syncUploadedFiles
     * matches each title against an item's local path, copies the value into that item's file key,
     * and then empties the list.
     */
    private ArrayList<TitledValue> keywordItems = new ArrayList<TitledValue>();
    /**
     * True when the arguments ask to resume a pending posting; readArguments then skips the mode
     * fields, and onLayoutCreate offers the device draft instead of showing a fresh form.
     */
    private boolean pendingPost = false;

    /**
     * goodCode is the good fetched at start in product mode; keywordValue is filled from the
     * arguments in another mode.
     */
    private String keywordValue = "", goodCode = "";
    /**
     * Upload queues rebuilt by collectMediaFiles from the adapter's local photo and video paths.
     * The upload task writes each file's server path into its entry's file name and marks the
     * entry selected. Cancel, failure and finishUpload empty both lists.
     */
    private ArrayList<FileEntry> videoItems = new ArrayList<FileEntry>();
    private ArrayList<FileEntry> imageItems = new ArrayList<FileEntry>();

    private TextView categoryView, brandView;
    private TextView descriptionView;
    private TPGoodInfo goodInfo;
    private Button submitButton;
    private String writerId = "";

    /**
     * Mode string from the arguments, compared case-insensitively in readArguments and
     * onLayoutCreate; it stays null when there are no arguments or a pending posting is resumed.
     */
    private String postingMode;
    /**
     * Bytes counted as done by earlier upload passes; refreshSummary zeroes it, each successful
     * pass adds totalSize, and onProgressUpdate uses it as the offset of the size text.
     */
    private long accumulatedSize = 0;
    /**
     * Incremented once for every fileUpload call through nextCounter.
     */
    private int counter = 0;
    /**
     * Recommended goods attached to the review; replaced by the recommend screen's result or
     * rebuilt by handleFileList, and its non-empty codes go into drafts and posting requests.
     */
    private ArrayList<TPGoodInfo> goodInfoList = new ArrayList<TPGoodInfo>();

    /**
     * True while the video phase runs. It makes onUploadStateChanged, updateProgress and the
     * cancel handler use videoItems instead of imageItems, and every reset path sets it back to
     * false.
     */
    private boolean flagged;
    /**
     * First number of the counter text during upload; it starts at -1, and the cancel handler sets
     * it to 0.
     */
    private int selectedIndex = -1;

    private LinearLayout contentLayout2;
    /**
     * Index into imageItems or videoItems of the file in progress; -1 means none and is restored
     * by resetUploadState2.
     */
    private int currentIndex = -1;
    /**
     * Byte totals for the image progress text: imageDoneBytes sums the finished images and
     * imageSizeBase is shown as the total; both return to 0 on every reset.
     */
    private long imageSizeBase = 0, imageDoneBytes = 0;
    private long uploadedSize = 0;
    /**
     * goodNo is the path startUpload builds from a prefix, the current date and a unique file
     * name. pendingFileName is cleared to "" by resetUploadState2, and the cancel and failure
     * paths rename a cached file only when it is non-empty.
     */
    private String pendingFileName, goodNo;
    private RelativeLayout contentLayout;
    private TextView countTextView;
    private LinearLayout bottomLayout2;
    private RelativeLayout selectGoodLayout;
    private RelativeLayout changeGoodLayout;
    private RelativeLayout bottomLayout;
    private Button saveButton;
    private long lastTimestamp;
    /**
     * Done-counters of the running pass; every reset puts them back to 1 rather than 0, so the
     * counter text names the file being sent rather than the files already finished.
     */
    private long imageDoneCount = 1;
    private long videoDoneBytes = 0;
    private long videoTotalBytes = 0;

    /**
     * These hold 20000 to 20004, the same values as the REQ_CODE_ constants further down;
     * onActivityResult compares against the REQ_CODE_ names.
     */
    private final int photoLimitDefault = 0x4e20;
    private final int photoLimitReview = 0x4e21;
    private final int requestCodeGallery = 0x4e22;
    private final int requestCodeCamera = 0x4e23;
    private final int requestCodeCrop = 0x4e24;

    private TextView countView;

    private MessageHandler imageHandler;
    private MessageHandler videoHandler;
    private MessageHandler thumbnailHandler;
    private MessageHandler previewHandler;

    /**
     * FileCache used for unique names, cache copies, renames and temp cleanup; initPhotoManager
     * makes it the same object as fileCache.
     */
    private FileCache fileUploader;
    private BroadcastReceiver refreshReceiver;
    /**
     * Video count of the current pass, set by refreshSummary; added to maxSize (the image count)
     * it gives the number of files that the progress bar and counter divide by.
     */
    private long pendingSize2 = 0;

    private long videoSize = 1;

    /**
     * Most recent upload task started by startUpload; the cancel button calls cancel(true) on it.
     */
    public TippingUploadAsyncTask uploadTask;

    /**
     * Receives the result of showStorageReadPermission: a denial records that storage access is
     * missing, and a grant records it and opens the photo gallery for request code 20002, which
     * onActivityResult handles as REQ_CODE_PHOTO.
     */
    public PermissionListener galleryPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionDenied(List<String> list) {
            FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, false);
        }

        @Override
        public void onPermissionGranted() {
            FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, true);
            Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                    ActivityTPPhotoGallery.class);
            intent.putExtra(DialogHelper.xorString(""), true);
            FragmentTPPostingReview.this.startActivityForResult(intent, 20002);
        }
    };

    /**
     * Receives the result of showStorageWritePermission; a grant sets allowReload and runs
     * saveData directly, so the save the user asked for goes on without a second tap.
     */
    public PermissionListener savePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionDenied(List<String> list) {
            FragmentTPPostingReview.setAllowReload(FragmentTPPostingReview.this, false);
        }

        @Override
        public void onPermissionGranted() {
            FragmentTPPostingReview.setAllowReload(FragmentTPPostingReview.this, true);
            FragmentTPPostingReview.this.saveData();
        }
    };

    /**
     * Goes by its code: restores the draft saved on the device through reloadPosting and
     * loadReviewData, and uploads nothing itself.
     */
    public static void proceedWithUpload(FragmentTPPostingReview fragmentTPPostingReview) {
        reloadPosting(fragmentTPPostingReview);
    }

    /**
     * Reads the launch arguments once, from onLayoutCreate; with no Bundle every field keeps its
     * default, and onLayoutCreate falls through to the fresh-form branch.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;

        imageKey = args.getString(ModeConstants.decode(""));
        bucketValue = args.getString(AppModels.xorDecode(""));
        pendingPost = args.getBoolean(ModeConstants.decode(""), false);

        // A pending posting ignores the mode fields and writerId, leaving postingMode null.
        if (pendingPost)
            return;

        postingMode = args.getString(AppModels.xorDecode(""));
        // Only the first matching mode is applied; each mode fills just one of keywordValue,
        // goodCode or draftId, and the other two keep their defaults.
        if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
            keywordValue = args.getString(AppModels.xorDecode(""));
        } else if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
            goodCode = args.getString(AppModels.xorDecode(""));
        } else if (AppModels.xorDecode("").equalsIgnoreCase(postingMode)) {
            draftId = args.getString(AppModels.xorDecode(""));
        }
        writerId = args.getString(ModeConstants.decode(""));
    }

    /**
     * Prepares step 1 for a fresh review. The subject loses focus, and the keyboard is hidden
     * twice, 70 ms and 100 ms later, once for the subject and once for the item list, so it is
     * dismissed for either view.
     */
    private void showInitialViews() {
        contentEdit.clearFocus();
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getContentEdit(FragmentTPPostingReview.this));
            }
        }, 70);

        itemRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getItemRecyclerView(FragmentTPPostingReview.this));
            }
        }, 100);

        // The good and rating section and its footer are shown; the attachment section stays
        // hidden until the next button moves to step 2.
        rating2 = 1;
        bottomLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(View.GONE);
    }

    /**
     * Clears only the per-file state; byte and count totals are reset separately by
     * resetUploadState, and the failure paths call both.
     */
    private void resetUploadState2() {
        currentIndex = -1;
        pendingFileName = "";
        goodNo = "";
    }

    /**
     * Creates the adapter only once, seeded with one empty text item (resultCode 1) so the editor
     * has a row to type into. Nested scrolling is turned off so the list scrolls with the
     * enclosing layout instead of on its own.
     */
    private void setupPhotoRecycler() {
        ArrayList<ApiResponse> photoList1 = new ArrayList<ApiResponse>();
        ApiResponse response = new ApiResponse();
        response.setResultCode(1);
        response.setTitle("");
        photoList1.add(response);

        if (postingAdapter == null) {
            postingAdapter = new PostingItemAdapter(this, context, photoList1);
            itemRecyclerView.setAdapter(postingAdapter);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            itemRecyclerView.setLayoutManager(layoutManager);
            itemRecyclerView.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(itemRecyclerView, false);
        }
    }

    /**
     * closeFragment, closeScreen and refreshReview all end in finishFragment.
     */
    private void closeFragment() {
        finishFragment();
    }

    /**
     * Offers the draft stored on the device, and only when canLoadDetail finds the draft file. OK
     * restores it through proceedWithUpload; cancel deletes file slot 1, so the offer is not made
     * again.
     */
    private void showPostDialog() {
        if (!canLoadDetail())
            return;

        DialogHelper dialog = new DialogHelper();
        dialog.showAlertWithButtons(context, getString(R.string.tp_msg_requset_posting), getString(R.string.tp_ok), getString(zenridor.beauty.R.string.tp_cancel));
        dialog.setChoiceListener(new DialogClickListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialogInterface) {
                dialogInterface.cancel();
                proceedWithUpload(FragmentTPPostingReview.this);
            }

            @Override
            public void onClickNegativeButton(DialogInterface dialogInterface) {
                AppUtil.deleteFile(getHostContext(FragmentTPPostingReview.this), 1);
                dialogInterface.cancel();
            }
        });
    }

    public static float getRating(FragmentTPPostingReview fragmentTPPostingReview) {
        return fragmentTPPostingReview.rating;
    }

    public static long getPendingSize(FragmentTPPostingReview fragmentTPPostingReview) {
        return fragmentTPPostingReview.pendingSize2;
    }

    /**
     * Returns totalSize, the combined bytes of the pass, not uploadedSize; onPostExecute adds this
     * value to accumulatedSize after a successful pass.
     */
    public static long getUploadedBytes(FragmentTPPostingReview fragmentTPPostingReview) {
        return fragmentTPPostingReview.totalSize;
    }

    /**
     * Starts the video phase after the images. With no videos it goes straight to syncing the
     * items and saving; otherwise it sends the first video with flagged set, so later progress and
     * completion use the video counters.
     */
    private void uploadNextFile() {
        if (videoItems.size() == 0) {
            syncSelectedItems(true);
        } else {
            currentIndex = 0;
            FileEntry photo = videoItems.get(currentIndex);
            String filePath = photo.getFilePath();
            // An entry with an empty path ends the whole pass: counters and per-file state are
            // reset, the overlay is hidden and an error is shown, so nothing is saved.
            if (AppUtil.isEmpty(filePath)) {
                resetUploadState2();
                resetUploadState();
                progressLayout.setVisibility(View.GONE);
                new DialogHelper().showMessage(context,
                        new StringBuilder()
                                .insert(0, getString(R.string.tp_msg_err_upload_no_file))
                                .append(AppModels.xorDecode(""))
                                .toString());
            } else {
                flagged = true;
                photo.setFilePath(filePath);
                videoItems.set(currentIndex, photo);
                startUpload(filePath, false);
            }
        }
    }

    /**
     * Runs submitPosting, the server check that comes before any upload.
     */
    public static void refreshView(FragmentTPPostingReview fragmentTPPostingReview) {
        fragmentTPPostingReview.submitPosting();
    }

    public static int getUploadIndex(FragmentTPPostingReview fragmentTPPostingReview){
        return fragmentTPPostingReview.currentIndex;
    }

    /**
     * Item kinds stored in ApiResponse.resultCode; other methods of this class use the bare
     * numbers 1 to 4 with the same meaning.
     */
    private static final int RESULT_CODE_COMMENT = 1;

    private static final int RESULT_CODE_PHOTO = 2;

    private static final int RESULT_CODE_VIDEO = 3;

    private static final int RESULT_CODE_GOODS = 4;

    /**
     * Review subject input
     */

    private TextView counterText;

    private LinearLayout buttonLayout;

    /**
     * Binds every view and listener of both steps. It runs once from onLayoutCreate after context
     * and the arguments are set, and it calls initReviewStep01 and initReviewStep02, which rely on
     * bottomLayout and attachmentLayout already being bound here.
     */
    private void initViews() {
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_review);

        counterText = (TextView) findViewById(R.id.text_upload_count_in_review);

        // brandView is bound to the upload size text, not to a brand; updateProgress and
        // onProgressUpdate write byte counts into it.
        brandView = (TextView) findViewById(R.id.text_upload_size_in_review);

        bottomLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_step01);

        // Placeholder shown while the review has no content rows. Tapping it swaps in the item
        // list and enables save only when a subject has been typed.
        buttonLayout = (LinearLayout) findViewById(R.id.text_tp_no_review_contents);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppUtil.isEmpty(getContentEdit(FragmentTPPostingReview.this).getText().toString())) {
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(true);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_enable));
                } else {
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(false);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_disable));
                }

                getButtonLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getItemRecyclerView(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                getItemRecyclerView(FragmentTPPostingReview.this).requestFocus();
            }
        });

        uploadProgressBar = (ProgressBar) findViewById(R.id.progress_upload_in_review);

        contentEdit = (EditText) findViewById(R.id.edit_tp_posting_review_subject);

        // While the subject is focused the window pans instead of resizing; the keyboard change is
        // posted 100 ms later rather than done inside the focus callback.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getContentEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showKeyboard(getHostContext(FragmentTPPostingReview.this), getContentEdit(FragmentTPPostingReview.this));
                        }
                    }, 100);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getContentEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getContentEdit(FragmentTPPostingReview.this));
                        }
                    }, 100);

                }
            }

        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence str, int start, int count, int spsize) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Example: pasting 90 characters into the focused field cuts the text to its first
                // 80, puts the caret at the end and shows the over-length toast. setText re-enters
                // this watcher, which then finds 80 characters and leaves them.
                if (editable.length() > 0) {

                    if (getContentEdit(FragmentTPPostingReview.this).isFocused()) {
                        if (getContentEdit(FragmentTPPostingReview.this).getText().toString().trim().length() > 80) {
                            getContentEdit(FragmentTPPostingReview.this).setText(editable.toString().substring(0, 80));
                            String searchStr = getContentEdit(FragmentTPPostingReview.this).getText().toString();
                            if (searchStr.length() == 80) {
                                getContentEdit(FragmentTPPostingReview.this).setSelection(searchStr.length());
                            }
                            String ratingMsg = getString(R.string.tp_msg_over_subject_posting);
                            AppUtil.showToast(getActivity(), ratingMsg);
                        }
                    }

                    // While the placeholder is visible, save is left as it is; the placeholder's
                    // own click listener sets it when the list appears.
                    if (getButtonLayout(FragmentTPPostingReview.this).isShown()) {
                        return;
                    }
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(true);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_enable));
                } else {
                    // Emptying the subject disables save and greys its label.
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(false);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_disable));

                }

                // Remove every occurrence of the filtered character
                for (int i = editable.length(); i > 0; i--) {
                    // Walking from the end means a removal never shifts characters not yet
                    // visited. Each replace re-enters this watcher, which can shorten the text
                    // under this loop, and the caught IndexOutOfBoundsException lets the outer
                    // pass go on quietly.
                    try {
                        if (editable.subSequence(i - 1, i).toString().equals(ModeConstants.decode(""))) {
                            editable.replace(i - 1, i, "");
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        });

        contentEdit.setOnKeyListener(new View.OnKeyListener() {

            // Swallow enter and search key presses
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of enter or search is consumed, so the subject stays on one
                // line; key-up events and all other keys pass through.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
                    return true;
                } else {
                    return false;
                }

            }
        });

        footerLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_01);

        attachmentLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_02);

        ratingBar = (RatingBar) findViewById(R.id.ratingbar_tp_good);

        final TextView textviewRatingbarGood = (TextView) findViewById(R.id.text_tp_ratingbar_good);

        // Back on step 1 goes through confirmExit, which may offer a temporary save.
        Button prevButton = (Button) findViewById(R.id.btn_tp_posting_prev_step01);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleStepOneBack(FragmentTPPostingReview.this);
            }
        });

        submitButton = (Button) findViewById(R.id.btn_tp_posting_next_step01);

        submitButton.setText(R.string.tp_next);

        // Next on step 1 requires a chosen good and at least one star, and explains each missing
        // one in a dialog. It then switches to the step 2 layout and records step 2 for the back
        // handling.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getGoodInfo(FragmentTPPostingReview.this) == null) {

                    DialogHelper dialog = new DialogHelper();
                    dialog.showConfirmWithListener(getHostContext(FragmentTPPostingReview.this), getString(R.string.tp_msg_search_goods));
                    dialog.setConfirmListener(new ConfirmClickListener() {
                        @Override
                        public void onClickConfirmButton(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });

                    return;

                }

                if (getRating(FragmentTPPostingReview.this) < 1) {

                    DialogHelper dialog = new DialogHelper();
                    dialog.showConfirmWithListener(getHostContext(FragmentTPPostingReview.this), getString(R.string.tp_msg_select_rating));
                    dialog.setConfirmListener(new ConfirmClickListener() {
                        @Override
                        public void onClickConfirmButton(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });

                    return;
                }

                setCurrentStep(FragmentTPPostingReview.this, 2);

                getBottomLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getFooterLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getAttachmentLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                getAttachmentLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);

                // The item list is shown here only for an existing posting being edited, whose
                // items requestPostingDetail has already loaded; a new review keeps the
                // placeholder until content is added.
                if (!AppUtil.isEmpty(getDraftId(FragmentTPPostingReview.this)) && !JsInterface.decode("").equalsIgnoreCase(getDraftId(FragmentTPPostingReview.this))) {
                    getItemRecyclerView(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                }

            }
        });

        // Disabled until a good is chosen; onActivityResult, applyGoodsInfo, loadReviewData,
        // restoreDraft and requestPostingDetail enable it.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        ImageView backButton = (ImageView) findViewById(R.id.btn_tp_posting_prev_step02);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleStepTwoBack(FragmentTPPostingReview.this);
            }
        });

        // Save on step 2 hides the keyboard, then saves at once when storage access is recorded as
        // allowed. Otherwise it first asks through showStorageWritePermission, whose grant calls
        // saveData.
        saveButton = (Button) findViewById(R.id.btn_tp_posting_save_step02);
        saveButton.setText(R.string.tp_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContentEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getContentEdit(FragmentTPPostingReview.this));
                    }
                }, 80);

                getItemRecyclerView(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getItemRecyclerView(FragmentTPPostingReview.this));
                    }
                }, 100);

                // A denied storage permission clears allowReload even if it was granted before, so
                // every save checks it again.
                if (ECUtil.isStoragePermissionDenied(getHostContext(FragmentTPPostingReview.this))) {
                    setAllowReload(FragmentTPPostingReview.this, false);
                }

                if (!isAllowReload(FragmentTPPostingReview.this)) {
                    showStorageWritePermission();
                } else {
                    saveData();
                }

            }
        });

        // Values below one star are forced to 0 and the label is cleared. With the step size of 1
        // set below, the rating is a whole number and the label is picked by exact match; for
        // example, 3 shows tp_rating_good_03.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    ratingBar.setRating(0);
                    textviewRatingbarGood.setText("");

                    setRating(FragmentTPPostingReview.this, 0);

                    return;
                }

                setRating(FragmentTPPostingReview.this, rating);

                double num = rating;
                if (num == 1) {

                    textviewRatingbarGood.setText(getString(R.string.tp_rating_good_01));

                } else if (num == 2) {

                    textviewRatingbarGood.setText(getString(R.string.tp_rating_good_02));

                } else if (num == 3) {

                    textviewRatingbarGood.setText(getString(R.string.tp_rating_good_03));

                } else if (num == 4) {

                    textviewRatingbarGood.setText(getString(R.string.tp_rating_good_04));

                } else if (num == 5) {

                    textviewRatingbarGood.setText(getString(R.string.tp_rating_good_05));

                }
            }
        });

        // A RatingBar progress drawable is a LayerDrawable whose layer 1 is the secondary progress
        // and layer 2 the filled stars; they are tinted white and 0xffeb4869 with SRC_ATOP.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(1).setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(0xffeb4869, PorterDuff.Mode.SRC_ATOP);

        // Step 1 is wired before step 2; initReviewStep02 creates itemRecyclerView and the
        // adapter, which the listeners above reach through the static accessors only when they
        // fire.
        initReviewStep01();

        initReviewStep02();

        // setRating(0) after the listener is attached runs the listener once, which clears the
        // label; rating is then also zeroed directly.
        ratingBar.setNumStars(5);
        ratingBar.setRating(0);
        ratingBar.setStepSize(1);
        textviewRatingbarGood.setText("");

        rating = 0;

        // Cancel during upload hides the overlay and tells the adapter to map a pending server
        // name back to the local path of the current entry. It then redraws the list, resets the
        // counters, cancels the running task and empties both queues, so the next save rebuilds
        // them.
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_review);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);

                if (isFlagged(FragmentTPPostingReview.this)) {
                    if (!AppUtil.isEmpty(getPendingFileName(FragmentTPPostingReview.this))) {

                        FileEntry fileEntry = (FileEntry) getVideoItems(FragmentTPPostingReview.this).get(getUploadIndex(FragmentTPPostingReview.this));

                        String filePath = fileEntry.getFilePath();

                        getPostingAdapter(FragmentTPPostingReview.this).updateItem(getPendingFileName(FragmentTPPostingReview.this), filePath);
                    }
                } else {
                    if (!AppUtil.isEmpty(getPendingFileName(FragmentTPPostingReview.this))) {
                        FileEntry fileEntry = (FileEntry) getImageItems(FragmentTPPostingReview.this).get(getUploadIndex(FragmentTPPostingReview.this));
                        String filePath = fileEntry.getFilePath();

                        getPostingAdapter(FragmentTPPostingReview.this).updateItem(getPendingFileName(FragmentTPPostingReview.this), filePath);
                    }
                }

                callRefreshAttachments(FragmentTPPostingReview.this);

                requestResetUploadState(FragmentTPPostingReview.this);
                getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);

                uploadTask.cancel(true);

                setSelectedIndex(FragmentTPPostingReview.this, 0);
                getImageItems(FragmentTPPostingReview.this).clear();
                getVideoItems(FragmentTPPostingReview.this).clear();

                setFlagged(FragmentTPPostingReview.this, false);
            }
        });

        // Disabled until a subject is typed; the TextWatcher and the restore paths enable it.
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
    }

    public static void refreshReview (FragmentTPPostingReview self){

        self.closeFragment();

    }

    /**
     * Post-increment: returns the value from before the addition.
     */
    public static int nextCounter (FragmentTPPostingReview self){

        return self.counter++;

    }

    /**
     * Rebuilds the form from the draft in file slot 1. The good is fetched by code, the subject
     * and rating are restored, and each stored content entry becomes an editor item again. Any
     * exception is printed and leaves whatever was already filled.
     */
    private void loadReviewData() {
        String dataJson = AppUtil.readFile(context, 1);
        if (AppUtil.isEmpty(dataJson)) {
            return;
        }
        try {
            LinkedHashMap<String, Object> data = JsonUtils.parseToMap(dataJson);
            String goodsId = JsonUtils.getString(data, ModeConstants.decode(""));

            String status = JsonUtils.getString(data, AppModels.xorDecode(""));

            String rate = JsonUtils.getString(data, ModeConstants.decode(""));

            ArrayList items = JsonUtils.getArrayList(data, AppModels.xorDecode(""));

            // The good is fetched asynchronously; its reply reaches applyGoodsInfo through
            // handleDraftResponse, possibly after the rest of this method has finished.
            getGoodInfoReviewNotRegister goodTask = new getGoodInfoReviewNotRegister();
            goodTask.execute(goodsId);

            if (!AppUtil.isEmpty(status)) {
                contentEdit.setText(status);
                contentEdit.setSelection(status.length());
                saveButton.setEnabled(true);
                saveButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            } else {
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
            }

            // The stored rate is doubled, so "8" gives 4 stars here.
            if (!AppUtil.isEmpty(rate)) {
                float ratingData = Float.parseFloat(rate);
                ratingBar.setRating((float) (ratingData / 2));
            }

            ArrayList<ApiResponse> results = new ArrayList<>();

            // Index in the stored list of the last text entry, passed to setEditState.
            int lastCommnetInputPosition = 0;
            for (int index = 0; index < items.size(); index++) {
                HashMap<String, Object> target = (HashMap<String, Object>) items.get(index);

                String dataType = JsonUtils.getString(target, ModeConstants.decode(""));

                if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Text
                    ApiResponse textItem = new ApiResponse();
                    textItem.setResultCode(RESULT_CODE_COMMENT);
                    textItem.setTitle(JsonUtils.getString(target, ModeConstants.decode("")));
                    results.add(textItem);
                    lastCommnetInputPosition = index;
                } else if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Photo
                    ApiResponse photoItem = new ApiResponse();
                    photoItem.setResultCode(RESULT_CODE_PHOTO);
                    HashMap<String, Object> image = JsonUtils.getMap(target, ModeConstants.decode(""));

                    // Photo entries without a detail map are dropped. The success flag carries the
                    // representative mark and is true only when the stored state equals the first
                    // constant.
                    if (image != null && image.size() > 0) {
                        String filePath = JsonUtils.getString(image, AppModels.xorDecode(""));
                        String badgeUrl = JsonUtils.getString(image, ModeConstants.decode(""));
                        String state;
                        String description;

                        if (!AppUtil.isEmpty(badgeUrl)) {
                            description = badgeUrl;
                        } else {
                            description = "";
                        }

                        state = JsonUtils.getString(image, AppModels.xorDecode(""));

                        photoItem.setMessage(filePath);
                        photoItem.setErrorMessage(description);

                        if (ModeConstants.decode("").equalsIgnoreCase(state)) {
                            photoItem.setSuccess(true);
                        } else if (AppModels.xorDecode("").equalsIgnoreCase(state)) {
                            photoItem.setSuccess(false);
                        } else {
                            photoItem.setSuccess(false);
                        }

                        // Paths that contain either marker string are not treated as local files.
                        // For a local one, the file length goes into the item's timestamp and the
                        // adapter's size total, which isTotalSizeExceeded later counts against the
                        // limit.
                        if (!filePath.contains(ModeConstants.decode("")) && !filePath.contains(AppModels.xorDecode(""))) {
                            File targetFile = new File(filePath);
                            long fileSize = targetFile.length();
                            photoItem.setTimestamp(fileSize);
                            postingAdapter.adjustPhotoSize(fileSize, true);
                        }
                        results.add(photoItem);

                    }

                } else if (dataType.equalsIgnoreCase(ModeConstants.decode(""))) {
                    // Video
                    ApiResponse videoItem = new ApiResponse();
                    videoItem.setResultCode(RESULT_CODE_VIDEO);
                    HashMap<String, Object> movie = JsonUtils.getMap(target, AppModels.xorDecode(""));
                    if (movie != null && movie.size() > 0) {

                        String filePath = JsonUtils.getString(movie, ModeConstants.decode(""));

                        String recommendId = JsonUtils.getString(movie, AppModels.xorDecode(""));
                        String description;

                        if (!AppUtil.isEmpty(recommendId)) {
                            description = recommendId;
                        } else {
                            description = "";
                        }

                        String state = JsonUtils.getString(movie, ModeConstants.decode(""));

                        videoItem.setMessage(filePath);
                        videoItem.setErrorMessage(description);

                        if (AppModels.xorDecode("").equalsIgnoreCase(state)) {
                            videoItem.setSuccess(true);
                        } else if (ModeConstants.decode("").equalsIgnoreCase(state)) {
                            videoItem.setSuccess(false);
                        } else {
                            videoItem.setSuccess(false);
                        }

                        if (!filePath.contains(AppModels.xorDecode("")) && !filePath.contains(ModeConstants.decode(""))) {
                            File targetFile = new File(filePath);
                            long fileSize = targetFile.length();
                            videoItem.setTimestamp(fileSize);
                            postingAdapter.adjustPhotoSize(fileSize, true);

                            // MediaPlayer reads the local video's length and frame size: a 12500
                            // ms clip is stored as "12" seconds by integer division, along with
                            // width and height. An unreadable file throws, which ends the whole
                            // restore in the outer catch.
                            MediaPlayer mp = new MediaPlayer();
                            mp.setDataSource(filePath);
                            mp.prepare();
                            int duration = mp.getDuration();
                            videoItem.setUserName(String.valueOf(duration / 1000));
                            videoItem.setPaging(String.valueOf(mp.getVideoWidth()), String.valueOf(mp.getVideoHeight()));
                        }

                        results.add(videoItem);
                    }
                } else if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Goods
                    ApiResponse goodsItem = new ApiResponse();
                    goodsItem.setResultCode(RESULT_CODE_GOODS);
                    HashMap<String, Object> product = JsonUtils.getMap(target, ModeConstants.decode(""));
                    // A good entry with a url keeps that url and its title; one without a url
                    // keeps only its message.
                    if (product != null && product.size() > 0) {

                        String message = JsonUtils.getString(product, AppModels.xorDecode(""));

                        String url = JsonUtils.getString(product, ModeConstants.decode(""));

                        if (!AppUtil.isEmpty(url)) {
                            goodsItem.setUrl(url);
                            String title = JsonUtils.getString(product, AppModels.xorDecode(""));

                            if (!AppUtil.isEmpty(title)) {
                                goodsItem.setTitle(title);
                            } else {
                                goodsItem.setTitle("");
                            }
                        } else {
                            goodsItem.setMessage(message);
                        }
                        results.add(goodsItem);
                    }

                } else if (dataType.equalsIgnoreCase(ModeConstants.decode(""))) {
                    // Recommended goods
                    ArrayList<String> retailerNameList = JsonUtils.getArrayList(target, AppModels.xorDecode(""));
                    // Recommended goods are fetched by code in the background and reach
                    // goodInfoList through handleFileList.
                    if (retailerNameList != null && retailerNameList.size() > 0) {

                        String[] postingIdStr1 = new String[retailerNameList.size()];
                        for (int i = 0; i < retailerNameList.size(); i++) {
                            postingIdStr1[i] = retailerNameList.get(i);
                        }

                        getRecommendGoodsInfoReview recommendInfoTask = new getRecommendGoodsInfoReview();

                        recommendInfoTask.execute(postingIdStr1);
                    }
                }
            }

            // The previous adapter is dropped rather than updated, and a new one is built from the
            // restored items.
            if (postingAdapter != null) {
                postingAdapter = null;
            }

            // No results
            if (results.size() == 0) {
                // An empty restore still leaves one empty text item, so the editor has a row.
                ApiResponse emptyData = new ApiResponse();
                emptyData.setResultCode(RESULT_CODE_COMMENT);
                emptyData.setTitle("");

                results.add(0, emptyData);
            }

            // Focus starts on the first item, the list replaces the placeholder, and next is
            // enabled because a restored draft already names its good.
            postingAdapter = new PostingItemAdapter(this, context, results);
            postingAdapter.setFocusedPosition(0);

            postingAdapter.setEditState(true, lastCommnetInputPosition);

            itemRecyclerView.setAdapter(postingAdapter);

            buttonLayout.setVisibility(View.GONE);
            itemRecyclerView.setVisibility(View.VISIBLE);

            itemRecyclerView.requestFocus();

            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int REQ_CODE_PHOTO = 20002;
    private static final int REQ_CODE_VIDEO = 20003;
    private static final int REQ_CODE_LINK = 20004;
    private static final int REQ_CODE_GOOD_SELECT_STEP1 = 20000;
    private static final int REQ_CODE_GOOD_SELECT_STEP2 = 20001;

    /**
     * Id of the posting being edited. When it is set and differs from a marker constant, it
     * selects the edit path in step 2, in savePosting and in the save URL.
     */
    private String draftId;

    /**
     * 1 on the good and rating section, 2 on the content section; set by initPhotoManager and
     * setCurrentStep, and read by onBackPressed and the back broadcast.
     */
    private int step;

    private LinearLayout reviewBottomLayout;

    private LinearLayout noGoodLayout;
    private RelativeLayout goodLayout;
    private ImageView goodImageView;
    private TextView goodBrandView;
    private TextView goodNameView;
    private TextView goodPriceView;

    private BroadcastReceiver backReceiver;

    public static void handleStepOneBack(FragmentTPPostingReview review) {
        review.onStepOneBack();
    }

    public static int getStep(FragmentTPPostingReview review) {
        return review.step;
    }

    /**
     * Wires step 1. Both the select and the change controls open FragmentTPSearchGoods for
     * REQ_CODE_GOOD_SELECT_STEP1, and the chosen-good card stays hidden until onActivityResult or
     * applyGoodsInfo fills it.
     */
    public void initReviewStep01() {
        bottomLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(View.GONE);
        noGoodLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_no_use);
        // Select good
        selectGoodLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_review_select_good);
        selectGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPSearchGoods.class);
                FragmentTPPostingReview.launchForResult(FragmentTPPostingReview.this, intent, REQ_CODE_GOOD_SELECT_STEP1);
            }
        });
        // Selected good result
        goodLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_review_good);
        goodLayout.setVisibility(View.GONE);
        goodImageView = (ImageView) findViewById(R.id.image_tp_posting_review_good);
        goodBrandView = (TextView) findViewById(R.id.text_tp_posting_review_good_brand);
        goodNameView = (TextView) findViewById(R.id.text_tp_posting_review_good_name);
        goodPriceView = (TextView) findViewById(R.id.text_tp_posting_review_good_price);
        // Change good

        changeGoodLayout = (RelativeLayout) findViewById(R.id.btn_tp_change_good_tp_posting_review);
        changeGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPSearchGoods.class);
                FragmentTPPostingReview.startForResult(FragmentTPPostingReview.this, intent, REQ_CODE_GOOD_SELECT_STEP1);
            }
        });

    }

    /**
     * Wires step 2 and its add buttons. Change animations are off with a duration of 0, so the
     * frequent notifyItemChanged calls redraw rows in place without animating.
     */
    public void initReviewStep02() {
        itemRecyclerView = (RecyclerView) findViewById(R.id.recycler_tp_review_contents);
        ((SimpleItemAnimator) itemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        itemRecyclerView.getItemAnimator().setChangeDuration(0);
        itemRecyclerView.setDrawingCacheEnabled(true);
        itemRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        itemRecyclerView.setVisibility(View.GONE);
        countTextView = (TextView) findViewById(R.id.num_recommend_goods);
        emptyIcon = (ImageView) findViewById(R.id.ico_no_recommend_goods);
        reviewBottomLayout = (LinearLayout) findViewById(R.id.layout_tp_review_bottom);
        // Tapping below the list focuses the last item when it is text; otherwise it appends an
        // empty text item, so [text, photo] becomes [text, photo, text].
        reviewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this) == null) {
                    return;
                }
                int focusedPosition;
                int count = FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getItemCount();
                // count - 1, held at 0 for an empty adapter.
                focusedPosition = count - 1;
                if (focusedPosition < 0) {
                    focusedPosition = 0;
                }
                ApiResponse response;
                response = FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getItem(focusedPosition);
                // Focus is moved, and the row redrawn, only when it sits elsewhere or the subject
                // field holds the focus.
                if (response != null && response.getResultCode() == 1) {
                    // The last item is text: move the focus onto it
                    if (FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getFocusedPosition() != focusedPosition ||
                            getCurrentFocus() == FragmentTPPostingReview.getContentEdit(FragmentTPPostingReview.this)) {
                        FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).setFocusedPosition(focusedPosition);
                        FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).notifyItemChanged(focusedPosition);
                    }
                    return;
                }
                // The last item is not text: append a new empty text item
                FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).notifyItemChanged(focusedPosition);
                ApiResponse newResponse = new ApiResponse();
                newResponse.setResultCode(1);
                newResponse.setTitle("");
                FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).insertItem(
                        FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getItemCount(), newResponse);
            }
        });
        setupPhotoRecycler();
        ImageButton photoButton = (ImageButton) findViewById(R.id.btn_tp_add_photo_in_review);
        // Opens the photo gallery when storage access is recorded as granted, otherwise asks for
        // it; galleryPermissionListener then opens the same gallery on a grant.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ECUtil.isStoragePermissionDenied(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this))) {
                    FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, false);
                }
                if (FragmentTPPostingReview.isStoragePermitted(FragmentTPPostingReview.this)) {
                    Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                            ActivityTPPhotoGallery.class);
                    intent.putExtra(KeyValue2.decodeXor(""), true);
                    startActivityForResult(intent, REQ_CODE_PHOTO);
                } else {
                    showStorageReadPermission();
                }
            }
        });
        ImageButton videoButton = (ImageButton) findViewById(R.id.btn_tp_add_video_in_review);
        // Same permission check as the photo button, but it opens the video gallery for
        // REQ_CODE_VIDEO.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ECUtil.isStoragePermissionDenied(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this))) {
                    FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, false);
                }
                if (FragmentTPPostingReview.isStoragePermitted(FragmentTPPostingReview.this)) {
                    Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                            ActivityTPVideoGallery.class);
                    startActivityForResult(intent, REQ_CODE_VIDEO);
                } else {
                    showStorageReadPermission();
                }
            }
        });
        ImageButton linkButton = (ImageButton) findViewById(R.id.btn_tp_add_link_in_review);
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPLinkUrl.class);
                FragmentTPPostingReview.launchForResult(FragmentTPPostingReview.this, intent, REQ_CODE_LINK);
            }
        });
        RelativeLayout goodButton = (RelativeLayout) findViewById(R.id.btn_tp_add_good_in_review);
        // Opens the recommended-goods screen and passes the current list only when it is
        // non-empty; the result replaces goodInfoList under REQ_CODE_GOOD_SELECT_STEP2.
        goodButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                                      FragmentTPRecommendGoods.class);
                                              if (FragmentTPPostingReview.getGoodInfoList(FragmentTPPostingReview.this).size() > 0) {
                                                  Bundle bundle = new Bundle();
                                                  bundle.putParcelableArrayList(AppConstants.xorDecode(""),
                                                          FragmentTPPostingReview.getGoodInfoList(FragmentTPPostingReview.this));
                                                  intent.putExtras(bundle);
                                              }
                                              FragmentTPPostingReview.launchForResult(FragmentTPPostingReview.this, intent, REQ_CODE_GOOD_SELECT_STEP2);
                                          }
                                      }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles every result of this screen by request code. Each branch acts only on RESULT_OK
        // and returns quietly when the bundle or its main value is missing.
        if (requestCode == REQ_CODE_GOOD_SELECT_STEP1) {
            if (resultCode == Activity.RESULT_OK) {
                // Next becomes visible as soon as the search screen reports OK, even if the
                // parsing below returns early.
                submitButton.setVisibility(View.VISIBLE);
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String jsonText = bundle.getString(ModeConstants.decode(""));
                if (AppUtil.isEmpty(jsonText)) {
                    return;
                }
                // A result equal to this marker means the picked good already has a review. With a
                // posting id, that review is opened through openPostingDetail; without one, the
                // screen closes.
                if (AppModels.xorDecode("").equalsIgnoreCase(jsonText)) {
                    String postingId = bundle.getString(ModeConstants.decode(""));
                    if (!AppUtil.isEmpty(postingId)) {
                        openPostingDetail(postingId);
                    } else {
                        closeFragment();
                    }
                    return;
                }
                try {
                    // Parsing errors are printed and leave step 1 as it was, apart from next being
                    // visible.
                    LinkedHashMap<String, Object> map = JsonUtils.parseToMap(jsonText);
                    String name = JsonUtils.getString(map, AppModels.xorDecode(""));
                    String brand = JsonUtils.getString(map, ModeConstants.decode(""));
                    String desc = JsonUtils.getString(map, AppModels.xorDecode(""));
                    String price = JsonUtils.getString(map, ModeConstants.decode(""));
                    String imgPath = JsonUtils.getString(map, AppModels.xorDecode(""));
                    // A result without a good code changes nothing. Otherwise only the code is
                    // kept in goodInfo, while brand, name, price and image go straight to the card
                    // views.
                    if (AppUtil.isEmpty(name)) {
                        return;
                    }
                    if (goodInfo == null) {
                        goodInfo = new TPGoodInfo();
                    }
                    goodInfo.setGoodsCode(name);

                    if (!AppUtil.isEmpty(imgPath)) {
                        Picasso.get()
                                .load(imgPath)
                                .into(goodImageView);
                    }
                    if (!AppUtil.isEmpty(brand)) {
                        goodBrandView.setText(brand);
                    }
                    if (!AppUtil.isEmpty(desc)) {
                        goodNameView.setText(desc);
                    }
                    if (!AppUtil.isEmpty(price)) {
                        // A price of the form A<separator>B whose B matches the constant is shown
                        // as just A; any other price is kept whole. Either way the prefix constant
                        // goes in front.
                        String curSymbol;
                        String[] array = price.split(ModeConstants.decode(""));
                        if (array.length == 2) {
                            curSymbol = array[1];
                            if (!AppUtil.isEmpty(curSymbol) &&
                                    curSymbol.equalsIgnoreCase(AppModels.xorDecode(""))) {
                                curSymbol = array[0];
                                if (!AppUtil.isEmpty(curSymbol)) {
                                    price = curSymbol;
                                }
                            }
                        }
                        price = new StringBuilder().insert(0, ModeConstants.decode("")).append(price).toString();
                        goodPriceView.setText(price);
                    }
                    // The card replaces the empty state and next is enabled; the rating is still
                    // checked when next is pressed.
                    noGoodLayout.setVisibility(View.GONE);
                    goodLayout.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == REQ_CODE_GOOD_SELECT_STEP2) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                ArrayList<TPGoodInfo> goodList = bundle.getParcelableArrayList(AppModels.xorDecode(""));
                if (goodList == null) {
                    return;
                }
                // The previous list is emptied before the one from the result takes its place. The
                // badge then shows the new count, or the empty icon when the count is 0.
                if (goodInfoList != null) {
                    goodInfoList.clear();
                }
                goodInfoList = goodList;
                int count = goodList.size();
                if (count > 0) {
                    countTextView.setText(Integer.toString(count));
                    countTextView.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.GONE);
                } else {
                    countTextView.setText(ModeConstants.decode(""));
                    countTextView.setVisibility(View.GONE);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQ_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                @SuppressWarnings("unchecked") ArrayList<String> mPhotoArray = (ArrayList<String>) data.getSerializableExtra(AppModels.xorDecode(""));
                if (mPhotoArray != null && mPhotoArray.size() > 0) {
                    // Photos are refused all together when their sizes plus the photos already in
                    // the review reach 1 GiB. For example, 900 MiB present plus two 80 MiB files
                    // gives 1060 MiB, and nothing is added.
                    if (isTotalSizeExceeded(mPhotoArray)) {
                        String fileSizeMessage = getString(R.string.tp_msg_over_upload_photo);
                        AppUtil.showToast(getActivity(), fileSizeMessage);
                        return;
                    }
                    addImages(mPhotoArray);
                    // Added content replaces the placeholder with the list.
                    buttonLayout.setVisibility(View.GONE);
                    itemRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQ_CODE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String videoPath = bundle.getString(ModeConstants.decode(""));
                if (AppUtil.isEmpty(videoPath)) {
                    return;
                }
                // A video is refused when its size plus the videos already added reach 1.5 GiB.
                if (isFileTooLarge(videoPath)) {
                    String fileSizeMessage = getString(R.string.tp_msg_over_upload_video);
                    AppUtil.showToast(getActivity(), fileSizeMessage);
                    return;
                }
                addVideo(videoPath);
                buttonLayout.setVisibility(View.GONE);
                itemRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQ_CODE_LINK) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String linkUrl = bundle.getString(AppModels.xorDecode(""));
                if (AppUtil.isEmpty(linkUrl)) {
                    return;
                }
                String title = bundle.getString(ModeConstants.decode(""));
                String desc = bundle.getString(AppModels.xorDecode(""));
                // The link becomes a content item next to the focused one through addEditItem.
                addEditItem(linkUrl, title, desc);
                buttonLayout.setVisibility(View.GONE);
                itemRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the upload overlay is shown, back does nothing; otherwise step 1 asks to leave and
        // step 2 returns to step 1. The key is reported as handled in every case.
        if (progressLayout != null && progressLayout.isShown()) {
            return true;
        }
        if (step == 1) {
            onStepOneBack();
        } else if (step == 2) {
            onStepTwoBack();
        }
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Fragment results get the same handling as activity results.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate() {
        // context must be set first, because initViews builds the adapter with it and the
        // listeners read it through getHostContext.
        context = getContext();
        readArguments();
        initViews();
        // initPhotoManager runs after initViews and sets step 1 and the file helper that uploads
        // use.
        initPhotoManager();
        registerBackReceiver();
        // Edit mode with a draft id loads the posting from the server. Product mode with a good
        // code fetches that good, whose reply goes through handleProductInfoResponse. Either way
        // the good is fixed, so the change-good control is hidden.
        if ((!AppUtil.isEmpty(postingMode)) &&
                (!AppUtil.isEmpty(draftId) || !AppUtil.isEmpty(goodCode))) {
            if (AppModels.xorDecode("").equalsIgnoreCase(postingMode)) {
                requestPostingDetail(draftId);
            } else if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
                new getGoodInfoReview().execute(goodCode);
            }
            changeGoodLayout.setVisibility(View.GONE);
        } else {
            // A resumed pending posting offers the device draft when one exists; OK restores it
            // and cancel keeps the empty form.
            if (pendingPost) {
                if (canLoadDetail()) {
                    DialogHelper dialog = new DialogHelper();
                    dialog.showAlertWithButtons(context,
                            getString(R.string.tp_msg_requset_posting),
                            getString(R.string.tp_ok),
                            getString(zenridor.beauty.R.string.tp_cancel));
                    dialog.setChoiceListener(new DialogClickListener() {
                        @Override
                        public void onClickNegativeButton(DialogInterface dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onClickPositiveButton(DialogInterface dialog) {

                            dialog.cancel();
                            FragmentTPPostingReview.reloadPosting(FragmentTPPostingReview.this);
                        }
                    });
                }
            } else {
                showInitialViews();
            }
        }
    }

    @Override
    public void onLayoutDestroy() {
        // The back receiver is unregistered once and then nulled, so a second destroy call does
        // nothing.
        if (backReceiver != null) {
            unregisterReceiver(backReceiver);
            backReceiver = null;
        }
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
    }

    /**
     * Validates before the server check, in order: a subject, an adapter with items, more than one
     * empty text row, the focused row's live text committed to its item, and at least 60
     * characters of trimmed text across all text items. Only then does submitPosting run.
     */
    public void saveData() {
        if (AppUtil.isEmpty(contentEdit.getText().toString())) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_subject));
            return;
        }
        if (postingAdapter == null) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_content));
            return;
        }
        // Rating
        String value = Integer.toString((int) (rating * 2));
        if (AppUtil.isEmpty(value)) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_select_rating));
            return;
        }
        // Contents
        ArrayList<ApiResponse> listItems = postingAdapter.getItems();
        if (listItems == null || listItems.size() <= 0) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_content));
            return;
        }
        // Check if only an empty default item remains
        if (listItems.size() == 1) {
            // A single text item with no saved title and nothing typed counts as empty content.
            ApiResponse response = listItems.get(0);
            if (response.getResultCode() == 1) {
                String text = response.getTitle();
                if (AppUtil.isEmpty(text) &&
                        AppUtil.isEmpty(postingAdapter.getEditingText())) {
                    new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_content));
                    return;
                }
            }
        }
        // Check for changes in text
        int focusedPosition = postingAdapter.getFocusedPosition();
        // The focused text row keeps its live text in the adapter's editor. That text is copied
        // into the item when it is non-empty and differs (case ignored), or when the item has no
        // title yet, so the length check and the request see what is on screen.
        ApiResponse response = postingAdapter.getItem(focusedPosition);
        if (response != null) {
            boolean isText = (response.getResultCode() == 1);
            if (isText) {
                String oldText = response.getTitle();
                String newText = postingAdapter.getEditingText();
                if (!AppUtil.isEmpty(newText)) {
                    if (!newText.equalsIgnoreCase(oldText) || AppUtil.isEmpty(oldText)) {
                        response.setTitle(newText);
                    }
                } else {
                    if (!AppUtil.isEmpty(oldText)) {
                        response.setTitle(oldText);
                    }
                }
                postingAdapter.setItem(focusedPosition, response);
                postingAdapter.notifyItemChanged(focusedPosition);
            } else {
                postingAdapter.notifyItemChanged(focusedPosition);
            }
        }
        // Check text length
        int max = listItems.size();
        // Example: text items of 25 and 30 trimmed characters plus a photo give 55, below 60, so
        // the minimum-length message shows and nothing is sent.
        int length = 0;
        for (int i = 0; i < max; i++) {
            response = listItems.get(i);
            if (response.getResultCode() != 1) {
                continue;
            }
            String text = response.getTitle().trim();
            if (AppUtil.isEmpty(text)) {
                continue;
            }
            length += text.length();
        }
        if (length < 60) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_min_text_review));
            return;
        }
        submitPosting();
    }

    @Override
    public void showEmptyContent() {
        // Shows the placeholder in place of the list; updateLayout calls this when there is no
        // adapter or no item.
        buttonLayout.setVisibility(View.VISIBLE);
        itemRecyclerView.setVisibility(View.GONE);
    }

    public void showStorageReadPermission() {
        // Requests storage access before a gallery opens; the result goes to
        // galleryPermissionListener.
        TedPermission.with(context)
                .setPermissionListener(galleryPermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    public void showStorageWritePermission() {
        // Same permission set as showStorageReadPermission, but the result goes to
        // savePermissionListener, which saves on a grant.
        TedPermission.with(context)
                .setPermissionListener(savePermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    private void registerBackReceiver() {
        // Back broadcast handled like onBackPressed: ignored while the upload overlay is shown,
        // otherwise dispatched by step. It is unregistered in onLayoutDestroy.
        backReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    if (FragmentTPPostingReview.getProgressLayout(FragmentTPPostingReview.this) != null
                            && FragmentTPPostingReview.getProgressLayout(FragmentTPPostingReview.this).isShown()) {
                        return;
                    }
                    if (FragmentTPPostingReview.getStep(FragmentTPPostingReview.this) == 1) {
                        FragmentTPPostingReview.handleStepOneBack(FragmentTPPostingReview.this);
                    } else if (FragmentTPPostingReview.getStep(FragmentTPPostingReview.this) == 2) {
                        FragmentTPPostingReview.handleStepTwoBack(FragmentTPPostingReview.this);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ModeConstants.decode(""));
        registerReceiver(backReceiver, intentFilter);
    }

    public static float setRating(FragmentTPPostingReview fragment, float rating) {
        fragment.rating = rating;
        return rating;
    }

    public static String getGoodCode(FragmentTPPostingReview fragment) {
        return fragment.goodCode;
    }

    public static String getDraftId(FragmentTPPostingReview fragment) {
        return fragment.draftId;
    }

    private MessageHandler checkTask;                                           // 작성한 글 정보 확인 요청
    /**
     * saveTask, detailTask, checkTask and fileInfoTask are each built on first use and reused by
     * later requests.
     */
    private MessageHandler saveTask;
    private String pendingUrl;
    private FileCache fileCache;
    private int displayCount;
    /**
     * When empty, confirmExit offers a temporary save on the device instead of only asking to
     * leave.
     */
    private String postingId;
    private String categoryCode;
    /**
     * totalSize is the bytes of all images and videos in the current pass and maxSize the image
     * count; refreshSummary sets both.
     */
    private long totalSize;
    private long maxSize;

    /**
     * 사용자가 작성한 글 정보를 서버에 확인 요청한 후 요약 화면으로 이동한다.
     */
    private void submitPosting() {
        // Sends the subject and items to the check URL. Only a 200 answer moves on to collecting
        // the media files and uploading them, so nothing is uploaded for a posting the server
        // refuses.
        ArrayList listPostingItem = postingAdapter.getItems();
        String content = contentEdit.getText().toString();
        if (AppUtil.isEmpty(content)) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_subject));
            return;
        }
        if (listPostingItem != null && listPostingItem.size() > 0) {
            String params = JsonUtils.buildItemsJson(KeyValue2.decodeXor(""), "", content, listPostingItem, categoryCode, writerId);
            // An empty request body from JsonUtils ends the save here without a message.
            if (AppUtil.isEmpty(params)) {
                return;
            }
            // checkTask is built once and reused for later checks.
            if (checkTask == null) {
                checkTask = new MessageHandler(context) {
                    @Override
                    public void HM_EXCEPTION(String message) {
                        new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                new StringBuilder()
                                .insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
                                .append(KeyValue2.decodeXor("")).toString());
                    }

                    @Override
                    public void process() {
                        // 200 leads to the media checks and the upload, 450 lists the banned words
                        // from the answer, and any other code or a missing result map shows the
                        // generic upload error.
                        HashMap map = JsonUtils.getMap(hm, AppUtil.xorDecode(""));
                        if (map != null && map.size() > 0) {
                            Integer resultCode = JsonUtils.getInteger(map, AppUtil.xorDecode(""));
                            if (resultCode.intValue() == 200) {
                                FragmentTPPostingReview.callCollectMediaFiles(FragmentTPPostingReview.this, listPostingItem);
                                // With videos queued and the upload setting matching the compared
                                // constant, the Wi-Fi supplicant state must be COMPLETED; any
                                // exception while reading it skips this check.
                                if (FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this).size() > 0) {
                                    // 업로드 네트워크 환경 설정 확인
                                    String networkSetting = SPUtil.getSharedPreference(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                            KeyValue2.decodeXor(""), AppUtil.xorDecode(""));
                                    if (KeyValue2.decodeXor("").equalsIgnoreCase(networkSetting)) {
                                        try {
                                            Context applicationContext = FragmentTPPostingReview.this.getApplicationContext();
                                            if (((WifiManager) (applicationContext == null ? context
                                                    : applicationContext).getSystemService(AppUtil.xorDecode("")))
                                                    .getConnectionInfo().getSupplicantState()
                                                    != SupplicantState.COMPLETED) {
                                                new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                                        FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_wifi));
                                                return;
                                            }
                                        } catch (Exception e) {}
                                    }
                                }
                                // 대표 컨텐츠 선정 유무 확인
                                if (FragmentTPPostingReview.callHasMediaItems(FragmentTPPostingReview.this, listPostingItem)
                                        && !FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).hasRepresentativeMedia()) {
                                    new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                            FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_represent_item));
                                    return;
                                }
                                // refreshSummary sizes the pass and starts the image upload.
                                FragmentTPPostingReview.refreshSummary(FragmentTPPostingReview.this);
                                return;
                            }
                            if (resultCode.intValue() == 450) {
                                // 금지단어포함
                                String bannedMessage = new StringBuilder()
                                        .insert(0,
                                        FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01))
                                        .append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02))
                                        .append(JsonUtils.getString(map, KeyValue2.decodeXor("")))
                                        .append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03))
                                        .toString();
                                DialogHelper dialog = new DialogHelper();
                                dialog.showConfirmWithListener(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), bannedMessage);
                                dialog.setConfirmListener(new ConfirmClickListener() {
                                    @Override
                                    public void onClickConfirmButton(DialogInterface di) {
                                        di.cancel();
                                    }
                                });
                                return;
                            }
                            new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                    new StringBuilder()
                                    .insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
                                    .append(AppUtil.xorDecode("")).toString());
                            return;
                        }
                        new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                new StringBuilder()
                                .insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
                                .append(KeyValue2.decodeXor("")).toString());
                    }
                };
            }
            // The shared HttpRequester shows its progress while the check runs.
            HttpRequester.getInstanceWithActivity(getActivity()).showProgress = true;
            HttpRequester.getInstanceWithActivity(getActivity()).request(getActivity(), checkTask, ServerConfig.logUrl, 1, 1, null, params, false, true);
            return;
        }
        new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_content));
    }

    public static long getAccumulatedSize(FragmentTPPostingReview review) {
        return review.accumulatedSize;
    }

    /**
     * 업로드할 사진이 있을 경우 첫 번째 사진부터 업로드 요청
     */
    private void startImageUpload() {
        // With no images, the pass moves straight on to the videos.
        if (imageItems.size() == 0) {
            uploadNextFile();
            return;
        }
        currentIndex = 0;
        FileEntry entry = imageItems.get(0);
        String fileName = entry.getFilePath();
        // An entry with an empty path cancels the whole pass before any file is sent.
        if (AppUtil.isEmpty(fileName)) {
            clearUploadLists();
            resetUploadState();
            progressLayout.setVisibility(View.GONE);
            new DialogHelper().showMessage(context,
                    new StringBuilder().insert(0, getString(R.string.tp_msg_err_upload_no_file))
                    .append(KeyValue2.decodeXor("")).toString());
            return;
        }
        // The local path is kept as the file name until the upload task replaces it with the path
        // returned by the server.
        entry.setFileName(fileName);
        imageItems.set(currentIndex, entry);
        startUpload(fileName, true);
    }

    public static long getTotalSize(FragmentTPPostingReview review) {
        return review.totalSize;
    }

    private void createFileCache() {
        fileCache = new FileCache();
    }

    public static int setSelectedIndex(FragmentTPPostingReview review, int selectedIndex) {
        review.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static int getSelectedIndex(FragmentTPPostingReview review) {
        return review.selectedIndex;
    }

    public static void requestResetUploadState(FragmentTPPostingReview review) {
        review.resetUploadState();
    }

    public static void requestRefreshView(FragmentTPPostingReview review) {
        refreshView(review);
    }

    public static LinearLayout getButtonLayout(FragmentTPPostingReview review) {
        return review.buttonLayout;
    }

    public static String getPendingFileName(FragmentTPPostingReview review) {
        return review.pendingFileName;
    }

    public static long getUploadedSize(FragmentTPPostingReview review) {
        return review.uploadedSize;
    }

    public static int setDisplayCount(FragmentTPPostingReview review, int displayCount) {
        review.displayCount = displayCount;
        return displayCount;
    }

    /**
     * 기기에 임시 저장된 글 정보를 화면에 복원한다.
     */
    private void restoreDraft() {
        // Same rebuild as loadReviewData, with these differences: it runs only when the draft file
        // exists, fetches the good through getGoodInfoReview, adds video sizes to the adapter's
        // video total, and does not read video durations.
        if (!canRestoreDraft()) {
            return;
        }
        String savedJson = AppUtil.readFile(context, 1);
        if (AppUtil.isEmpty(savedJson)) {
            return;
        }
        try {
            LinkedHashMap<String, Object> map = JsonUtils.parseToMap(savedJson);
            String goodsCode = JsonUtils.getString(map, KeyValue2.decodeXor(""));
            String content = JsonUtils.getString(map, KeyValue2.decodeXor(""));
            String rating = JsonUtils.getString(map, KeyValue2.decodeXor(""));
            ArrayList contentList = JsonUtils.getArrayList(map, KeyValue2.decodeXor(""));
            new getGoodInfoReview().execute(new String[]{goodsCode});
            if (!AppUtil.isEmpty(content)) {
                contentEdit.setText(content);
                contentEdit.setSelection(content.length());
                saveButton.setEnabled(true);
                saveButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            } else {
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
            }
            if (!AppUtil.isEmpty(rating)) {
                float parseFloat = Float.parseFloat(rating);
                // The stored rating is doubled, so halving it restores the stars.
                ratingBar.setRating(parseFloat / 2.0F);
            }
            ArrayList<ApiResponse> items = new ArrayList<>();
            int i = 0;
            int textIndex = 0;
            while (true) {
                int size = contentList.size();
                // value is declared inside the loop, so a thumbnail or name from one entry never
                // carries into the next.
                String value = "";
                if (i >= size) {
                    break;
                }
                HashMap contentMap = (HashMap) contentList.get(i);
                String contentType = JsonUtils.getString(contentMap, KeyValue2.decodeXor(""));
                if (contentType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    // 텍스트
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(1);
                    item.setTitle(JsonUtils.getString(contentMap, KeyValue2.decodeXor("")));
                    items.add(item);
                    textIndex = i;
                } else if (contentType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    // 사진
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(2);
                    HashMap detailMap = JsonUtils.getMap(contentMap, KeyValue2.decodeXor(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        String thumbnailPath = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        String representative = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        if (!AppUtil.isEmpty(thumbnailPath)) {
                            value = thumbnailPath;
                        }
                        item.setMessage(path);
                        item.setErrorMessage(value);
                        if (KeyValue2.decodeXor("").equalsIgnoreCase(representative)) {
                            item.setSuccess(true);
                        } else if (KeyValue2.decodeXor("").equalsIgnoreCase(representative)) {
                            item.setSuccess(false);
                        } else {
                            item.setSuccess(false);
                        }
                        if (!path.contains(KeyValue2.decodeXor("")) && !path.contains(KeyValue2.decodeXor(""))) {
                            long length = new File(path).length();
                            item.setTimestamp(length);
                            postingAdapter.adjustPhotoSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    // 동영상
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(3);
                    HashMap detailMap = JsonUtils.getMap(contentMap, KeyValue2.decodeXor(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        String thumbnailPath = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        String representative = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        if (!AppUtil.isEmpty(thumbnailPath)) {
                            value = thumbnailPath;
                        }
                        item.setMessage(path);
                        item.setErrorMessage(value);
                        if (KeyValue2.decodeXor("").equalsIgnoreCase(representative)) {
                            item.setSuccess(true);
                        } else if (KeyValue2.decodeXor("").equalsIgnoreCase(representative)) {
                            item.setSuccess(false);
                        } else {
                            item.setSuccess(false);
                        }
                        if (!path.contains(KeyValue2.decodeXor("")) && !path.contains(KeyValue2.decodeXor(""))) {
                            long length = new File(path).length();
                            item.setTimestamp(length);
                            postingAdapter.adjustVideoSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    // 상품
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(4);
                    HashMap detailMap = JsonUtils.getMap(contentMap, KeyValue2.decodeXor(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        String goodsId = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                        if (!AppUtil.isEmpty(goodsId)) {
                            item.setUrl(goodsId);
                            String goodsName = JsonUtils.getString(detailMap, KeyValue2.decodeXor(""));
                            if (!AppUtil.isEmpty(goodsName)) {
                                value = goodsName;
                            }
                            item.setMessage(value);
                        } else {
                            item.setMessage(path);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                    // 추천 상품
                    ArrayList goodsCodes = JsonUtils.getArrayList(contentMap, KeyValue2.decodeXor(""));
                    if (goodsCodes != null && goodsCodes.size() > 0) {
                        String[] codes = new String[goodsCodes.size()];
                        for (int j = 0; j < goodsCodes.size(); j++) {
                            codes[j] = (String) goodsCodes.get(j);
                        }
                        new getRecommendGoodsInfoReview().execute(codes);
                    }
                }
                i++;
            }
            if (postingAdapter != null) {
                postingAdapter = null;
            }
            if (items.size() == 0) {
                ApiResponse item = new ApiResponse();
                item.setResultCode(1);
                item.setTitle("");
                items.add(0, item);
            }
            postingAdapter = new PostingItemAdapter(this, context, items);
            postingAdapter.setFocusedPosition(0);
            postingAdapter.setEditState(true, textIndex);
            itemRecyclerView.setAdapter(postingAdapter);
            buttonLayout.setVisibility(View.GONE);
            itemRecyclerView.setVisibility(View.VISIBLE);
            itemRecyclerView.requestFocus();
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 화면 종료 요청 처리 (작성 중인 내용이 있으면 저장 여부 확인)
     */
    private void confirmExit() {
        // Dismisses the keyboard, then decides how to leave: with a chosen good and content it
        // asks whether to keep the draft; otherwise it closes at once.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPPostingReview.getContentEdit(FragmentTPPostingReview.this));
            }
        }, 80L);
        itemRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPPostingReview.getItemRecyclerView(FragmentTPPostingReview.this));
            }
        }, 100L);
        if (goodInfo != null) {
            PostingItemAdapter adapter = this.postingAdapter;
            if (adapter != null) {
                ArrayList<ApiResponse> list = adapter.getItems();
                if (list != null && list.size() > 0) {
                    int position = this.postingAdapter.getFocusedPosition();
                    ApiResponse item = this.postingAdapter.getItem(position);
                    if (item != null) {
                        // The focused row's live text is committed first, so a temporary save
                        // stores what is on screen.
                        if (item.getResultCode() == 1) {
                            // 입력 중인 텍스트 반영
                            String editingText = this.postingAdapter.getEditingText();
                            String savedText = item.getTitle();
                            if (!AppUtil.isEmpty(editingText)) {
                                if (!editingText.equalsIgnoreCase(savedText) || AppUtil.isEmpty(savedText)) {
                                    item.setTitle(editingText);
                                }
                            } else if (!AppUtil.isEmpty(savedText)) {
                                item.setTitle(savedText);
                            }
                            this.postingAdapter.setItem(position, item);
                            this.postingAdapter.notifyItemChanged(position);
                        } else {
                            this.postingAdapter.notifyItemChanged(position);
                        }
                    }
                    ArrayList listPostingItem = this.postingAdapter.getItems();
                    if (listPostingItem != null && listPostingItem.size() > 0) {
                        // A review not yet on the server can be saved to file slot 1; one already
                        // saved is only asked to be left.
                        if (AppUtil.isEmpty(postingId)) {
                            DialogHelper dialog = new DialogHelper();
                            dialog.showAlertWithButtons(context, getString(R.string.tp_msg_save_posting),
                                    getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
                            dialog.setChoiceListener(new DialogClickListener() {
                                @Override
                                public void onClickNegativeButton(DialogInterface di) {
                                    di.cancel();
                                    FragmentTPPostingReview.refreshReview(FragmentTPPostingReview.this);
                                }

                                @Override
                                public void onClickPositiveButton(DialogInterface di) {
                                    di.cancel();
                                    // 작성 중인 글을 기기에 임시 저장
                                    String goodsCode = FragmentTPPostingReview.getGoodInfo(FragmentTPPostingReview.this).getGoodsCode();
                                    // The rating is doubled for storage, so 4.0 stars become "8".
                                    String rating = Integer.toString((int) (FragmentTPPostingReview.getRating(FragmentTPPostingReview.this)
                                            * 2));
                                    String content = FragmentTPPostingReview.getContentEdit(FragmentTPPostingReview.this).getText()
                                            .toString();
                                    ArrayList<String> goodsCodes = new ArrayList<>();
                                    for (int i = 0; i
                                            < FragmentTPPostingReview.getGoodInfoList(FragmentTPPostingReview.this).size(); i++) {
                                        String code = ((TPGoodInfo) FragmentTPPostingReview.getGoodInfoList(FragmentTPPostingReview.this)
                                                .get(i)).getGoodsCode();
                                        if (!AppUtil.isEmpty(code)) {
                                            goodsCodes.add(code);
                                        }
                                    }
                                    // The draft written here is the one loadReviewData and
                                    // restoreDraft read back from the same slot.
                                    String draftJson = JsonUtils.buildDraftJson(PaymentUtil.decodeLiteral(""), goodsCode, content, listPostingItem, goodsCodes, rating,
                                            FragmentTPPostingReview.getCategoryCode(FragmentTPPostingReview.this),
                                            FragmentTPPostingReview.getWriterId(FragmentTPPostingReview.this));
                                    AppUtil.writeFile(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1, draftJson);
                                    FragmentTPPostingReview.refreshReview(FragmentTPPostingReview.this);
                                }
                            });
                            return;
                        }
                        // An existing posting is only confirmed before closing, and nothing is
                        // written.
                        DialogHelper dialog = new DialogHelper();
                        dialog.showAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_ok),
                                getString(zenridor.beauty.R.string.tp_cancel));
                        dialog.setChoiceListener(new DialogClickListener() {
                            @Override
                            public void onClickNegativeButton(DialogInterface di) {
                                di.cancel();
                            }

                            @Override
                            public void onClickPositiveButton(DialogInterface di) {
                                di.cancel();
                                FragmentTPPostingReview.refreshReview(FragmentTPPostingReview.this);
                            }
                        });
                        return;
                    }
                    closeScreen();
                    return;
                }
                closeScreen();
                return;
            }
        }
        closeScreen();
    }

    public static ArrayList getVideoItems(FragmentTPPostingReview review) {
        return review.videoItems;
    }

    public static long addAccumulatedSize(FragmentTPPostingReview review, long size) {
        // Returns the new running total.
        return review.accumulatedSize += size;
    }

    public static long getMaxSize(FragmentTPPostingReview review) {
        return review.maxSize;
    }

    public static ArrayList getKeywordItems(FragmentTPPostingReview review) {
        return review.keywordItems;
    }

    public static void requestClearUploadLists(FragmentTPPostingReview review) {
        review.clearUploadLists();
    }

    public static Button getSaveButton(FragmentTPPostingReview review) {
        return review.saveButton;
    }

    public static long setLastTimestamp(FragmentTPPostingReview review, long timestamp) {
        review.lastTimestamp = timestamp;
        return timestamp;
    }

    public static void requestUpdatePostingState(FragmentTPPostingReview review) {
        review.updatePostingState();
    }

    /**
     * Same as launchForResult; both forward to startFragmentForResult.
     */
    public static void startForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    public static LinearLayout getFooterLayout(FragmentTPPostingReview review) {
        return review.footerLayout;
    }

    public static Context getHostContext(FragmentTPPostingReview review) {
        return review.context;
    }

    public static void launchForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    /**
     * 응답 JSON 목록의 첫 번째 항목을 글 정보로 반영
     */
    private void handleDraftResponse(String response) {
        // Takes the first object of the reply's item array and hands its JSON to applyDraftJson,
        // which fills the good card; an empty array changes nothing.
        JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray(KeyValue2.decodeXor(""));
        if (asJsonArray != null && asJsonArray.size() > 0) {
            JsonElement element = asJsonArray.get(0);
            if (element == null) {
                return;
            }
            JsonElement asJsonObject = element.getAsJsonObject();
            if (asJsonObject == null) {
                return;
            }
            String json = asJsonObject.toString();
            if (!AppUtil.isEmpty(json)) {
                applyDraftJson(json);
            }
        }
    }

    public static RelativeLayout getBottomLayout(FragmentTPPostingReview review) {
        return review.bottomLayout;
    }

    public static Button getSubmitButton(FragmentTPPostingReview review) {
        return review.submitButton;
    }

    public static void requestApplyDraftJson(FragmentTPPostingReview review, String json) {
        review.applyDraftJson(json);
    }

    public static TextView getCounterText(FragmentTPPostingReview review) {
        return review.counterText;
    }

    public static EditText getContentEdit(FragmentTPPostingReview review) {
        return review.contentEdit;
    }

    public static boolean isAllowReload(FragmentTPPostingReview review) {
        return review.allowReload;
    }

    public static String getWriterId(FragmentTPPostingReview review) {
        return review.writerId;
    }

	private String memberName;
	private boolean firstLoad;
	/**
	 * Passed to the good, file-info and posting request builders as the session value.
	 */
	private String sessionKey;

	/**
	 * Filled by collectMediaFiles with the byte totals and counts of the queued images and videos;
	 * refreshSummary sums the byte totals into totalSize.
	 */
	private long imageTotalSize;
	private long videoTotalSize;
	private long imageCount;
	private long videoCount;

	private MessageHandler fileInfoTask;

	public static LinearLayout getAttachmentLayout(FragmentTPPostingReview review) {
		return review.attachmentLayout;
	}

	public static boolean setFlagged(FragmentTPPostingReview review, boolean flagged) {
		review.flagged = flagged;
		return flagged;
	}

	public static ArrayList getGoodInfoList(FragmentTPPostingReview review) {
		return review.goodInfoList;
	}

	public static ProgressBar getUploadProgressBar(FragmentTPPostingReview review) {
		return review.uploadProgressBar;
	}

	private void savePosting() {
		// Saving needs a chosen good; without one it returns silently.
		if (goodInfo == null) {
			return;
		}
		// Server file keys are copied into the items before the body is built, so the posting
		// refers to the uploaded files.
		syncUploadedFiles();
		ArrayList<ApiResponse> items = postingAdapter.getItems();
		String goodsCode = goodInfo.getGoodsCode();
		// the server expects the star rating doubled
		String score = Integer.toString((int) (rating * 2));
		String content = contentEdit.getText().toString();
		ArrayList<String> goodsCodes = new ArrayList<>();
		// Empty codes are left out of the recommended list that is sent.
		for (int i = 0; i < goodInfoList.size(); i++) {
			String code = goodInfoList.get(i).getGoodsCode();
			if (!AppUtil.isEmpty(code)) {
				goodsCodes.add(code);
			}
		}
		String body = JsonUtils.buildPostingRequest(AppModels.xorDecode(""), goodsCode, content, items, goodsCodes, score,
				sessionKey, goodNo);
		if (saveTask == null) {
			// Both outcomes first hide the overlay and clear the upload queues, so the next save
			// starts from empty state.
			saveTask = new MessageHandler(context) {
				@Override
				public void HM_EXCEPTION(String message) {
					FragmentTPPostingReview.finishLoading(FragmentTPPostingReview.this);
					FragmentTPPostingReview.finishUpload(FragmentTPPostingReview.this);
					new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
							new StringBuilder()
							.insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
							.append(KeyValue2.decodeXor("")).toString());
				}

				@Override
				public void process() {
					FragmentTPPostingReview.finishLoading(FragmentTPPostingReview.this);
					FragmentTPPostingReview.finishUpload(FragmentTPPostingReview.this);
					HashMap map = JsonUtils.getMap(hm, KeyValue2.decodeXor(""));
					if (map != null && map.size() > 0) {
						Integer code = JsonUtils.getInteger(map, KeyValue2.decodeXor(""));
						if (code.intValue() == 200) {
							// editing an existing posting
							if (!AppUtil.isEmpty(FragmentTPPostingReview.getDraftId(FragmentTPPostingReview.this))
									&& !KeyValue2.decodeXor("")
									.equalsIgnoreCase(FragmentTPPostingReview.getDraftId(FragmentTPPostingReview.this))) {
								// A 200 for an edited posting also needs a second result value of
								// 1 before its detail page opens; any other value is reported as
								// an upload error.
								if (JsonUtils.getInteger(hm, KeyValue2.decodeXor("")).intValue() != 1) {
									new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
											new StringBuilder()
											.insert(0,
											FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
											.append(KeyValue2.decodeXor("")).toString());
									return;
								}
								String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl)
										.append(FragmentTPPostingReview.getDraftId(FragmentTPPostingReview.this)).toString();
								FragmentTPPostingReview.this.startPostingDetail(detailUrl);
								FragmentTPPostingReview.refreshReview(FragmentTPPostingReview.this);
								return;
							}
							// A new posting must come back with its id; a missing id is reported
							// as an error and the screen stays open.
							HashMap resultMap = JsonUtils.getMap(hm, KeyValue2.decodeXor(""));
							if (resultMap != null && resultMap.size() > 0) {
								String postingId = JsonUtils.getString(resultMap, KeyValue2.decodeXor(""));
								if (AppUtil.isEmpty(postingId)) {
									new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
											new StringBuilder()
											.insert(0,
											FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
											.append(KeyValue2.decodeXor("")).toString());
									return;
								}
								// Marks slot 1 as updated before leaving.
								AppUtil.markUpdated(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1);
								// With a request tag and the matching return mode, the caller gets
								// RESULT_OK (-1) with the tag and the new id; in every other case
								// the new posting's detail page opens.
								if (!AppUtil.isEmpty(FragmentTPPostingReview.getRequestTag(FragmentTPPostingReview.this))) {
									if (KeyValue2.decodeXor("")
											.equalsIgnoreCase(FragmentTPPostingReview.getReturnMode(FragmentTPPostingReview.this))) {
										Intent intent = new Intent();
										intent.putExtra(KeyValue2.decodeXor(""),
												FragmentTPPostingReview.getRequestTag(FragmentTPPostingReview.this));
										intent.putExtra(KeyValue2.decodeXor(""), postingId);
										FragmentTPPostingReview.this.setResult(-1, intent);
									} else {
										String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingId).toString();
										FragmentTPPostingReview.this.startPostingDetail(detailUrl);
									}
								} else {
									String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingId).toString();
									FragmentTPPostingReview.this.startPostingDetail(detailUrl);
								}
								FragmentTPPostingReview.refreshReview(FragmentTPPostingReview.this);
							}
							return;
						}
						String message = JsonUtils.getString(map, KeyValue2.decodeXor(""));
						JsonUtils.getString(map, KeyValue2.decodeXor(""));
						// login required
						if (code.intValue() == 403) {
							// 403 asks for a login, then startLogin closes the screen with
							// RESULT_CANCELED.
							DialogHelper dialog = new DialogHelper();
							dialog.showConfirmWithListener(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
									FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
							dialog.setConfirmListener(new ConfirmClickListener() {
								@Override
								public void onClickConfirmButton(DialogInterface di) {
									di.cancel();
									FragmentTPPostingReview.startLogin(FragmentTPPostingReview.this);
								}
							});
							return;
						}
						// content contains banned words
						if (code.intValue() == 450) {
							String bannedMessage = new StringBuilder()
									.insert(0,
									FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01))
									.append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02))
									.append(JsonUtils.getString(map, KeyValue2.decodeXor("")))
									.append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03))
									.toString();
							DialogHelper dialog = new DialogHelper();
							dialog.showConfirmWithListener(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), bannedMessage);
							dialog.setConfirmListener(new ConfirmClickListener() {
								@Override
								public void onClickConfirmButton(DialogInterface di) {
									di.cancel();
								}
							});
							return;
						}
						// Other codes show the server's message, or the generic upload text when
						// it has none.
						String errorMessage = AppUtil.isEmpty(message)
								? FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) : message;
						new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
								new StringBuilder().insert(0, errorMessage).append(KeyValue2.decodeXor("")).toString());
					}
				}
			};
		}
		// An edited posting is saved to the save URL followed by its id; a new one goes to the
		// bare save URL.
		String url = !AppUtil.isEmpty(draftId) && !ModeConstants.decode("").equalsIgnoreCase(draftId)
				? new StringBuilder().insert(0, ServerConfig.savePostingUrl).append(draftId).toString() : ServerConfig.savePostingUrl;
		HttpRequester.getInstanceWithActivity(getActivity()).showProgress = true;
		HttpRequester.getInstanceWithActivity(getActivity()).request(getActivity(), saveTask, url, 1, 1, null, body, false, true);
	}

	public static void callUpdateLayout(FragmentTPPostingReview review) {
		review.updateLayout();
	}

	public static RatingBar getRatingBar(FragmentTPPostingReview review) {
		return review.ratingBar;
	}

	public static RelativeLayout getProgressLayout(FragmentTPPostingReview review) {
		return review.progressLayout;
	}

	public static void callApplyGoodsCode(FragmentTPPostingReview review, String value) {
		review.applyGoodsCode(value);
	}

	public static TextView getCountView(FragmentTPPostingReview review) {
		return review.countView;
	}

	public static boolean isFlagged(FragmentTPPostingReview review) {
		return review.flagged;
	}

	public static RecyclerView getItemRecyclerView(FragmentTPPostingReview review) {
		return review.itemRecyclerView;
	}

	public static boolean setFirstLoad(FragmentTPPostingReview review, boolean firstLoad) {
		review.firstLoad = firstLoad;
		return firstLoad;
	}

	public static TPGoodInfo getGoodInfo(FragmentTPPostingReview review) {
		return review.goodInfo;
	}

	// copies the server file keys received for uploaded images and videos into the adapter items
	private void syncUploadedFiles() {
		// Only photo (2) and video (3) items are checked. Example: a photo item whose path equals
		// a pair's title gets that pair's value as its file key, unless it already holds that
		// value.
		ArrayList<ApiResponse> items = postingAdapter.getItems();
		if (items != null && items.size() >= 0) {
			for (int i = 0; i < items.size(); i++) {
				ApiResponse item = items.get(i);
				if (item != null) {
					int type = item.getResultCode();
					if (type == 2 || type == 3) {
						String path = item.getMessage();
						String fileKey = item.getFileKey();
						for (int pos = 0; pos < keywordItems.size(); pos++) {
							TitledValue info = keywordItems.get(pos);
							// The scan stops at the first matching pair that changes the key; a
							// matching pair that repeats the current key does not stop it.
							if (info != null && info.getTitle().equalsIgnoreCase(path)) {
								String value = info.getValue();
								if (!value.equalsIgnoreCase(fileKey)) {
									item.setFileKey(value);
									postingAdapter.setItem(i, item);
									break;
								}
							}
						}
					}
				}
			}
			// The pairs are discarded once applied, so each save needs a fresh file-info answer.
			keywordItems.clear();
		}
	}

	// true when the list holds an image (2) or a video (3)
	private boolean hasMediaItems(ArrayList<ApiResponse> items) {
		// An empty list gives false.
		for (int i = 0; i < items.size(); i++) {
			int type = items.get(i).getResultCode();
			if (type == 2 || type == 3) {
				return true;
			}
		}
		return false;
	}

	public static String getSessionKey(FragmentTPPostingReview review) {
		return review.sessionKey;
	}

	public static ArrayList getImageItems(FragmentTPPostingReview review) {
		return review.imageItems;
	}

	public static PostingItemAdapter getPostingAdapter(FragmentTPPostingReview review) {
		return review.postingAdapter;
	}

	private void collectMediaFiles(ArrayList<ApiResponse> items) {
		// Rebuilds both queues and their totals from scratch on each call, so running a save again
		// never queues a file twice.
		imageItems.clear();
		videoItems.clear();
		resetImageTotals();
		resetVideoTotals();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				ApiResponse item = items.get(i);
				if (item.getResultCode() == 2) {
					String path = item.getMessage();
					// Only non-empty paths that contain neither marker string are queued. The size
					// comes from the item's timestamp, which holds the file length recorded when
					// the item was added. Example: [text, 2 MB photo, 30 MB video] gives one image
					// of 2 MB and one video of 30 MB.
					if (!AppUtil.isEmpty(path) && !path.contains(ModeConstants.decode(""))
							&& !path.contains(AppModels.xorDecode(""))) {
						FileEntry entry = new FileEntry();
						entry.setFilePath(path);
						long size = item.getTimestamp();
						entry.setSize(size);
						imageItems.add(entry);
						imageTotalSize += size;
						imageCount += 1L;
					}
				} else if (item.getResultCode() == 3) {
					String path = item.getMessage();
					if (!AppUtil.isEmpty(path) && !path.contains(ModeConstants.decode(""))
							&& !path.contains(AppModels.xorDecode(""))) {
						FileEntry entry = new FileEntry();
						entry.setFilePath(path);
						long size = item.getTimestamp();
						entry.setSize(size);
						videoItems.add(entry);
						videoTotalSize += size;
						videoCount += 1L;
					}
				}
			}
		}
	}

	public static PostingItemAdapter setPostingAdapter(FragmentTPPostingReview review, PostingItemAdapter postingAdapter) {
		review.postingAdapter = postingAdapter;
		return postingAdapter;
	}

	public static FileCache getFileUploader(FragmentTPPostingReview review) {
		return review.fileUploader;
	}

	public static void callRefreshAttachments(FragmentTPPostingReview review) {
		review.refreshAttachments();
	}

	public static void callUploadStateChanged(FragmentTPPostingReview review, int itemId, int updatedType) {
		review.onUploadStateChanged(itemId, updatedType);
	}

	public static void callApplyPostingData(FragmentTPPostingReview review, String value) {
		review.applyPostingData(value);
	}

	public static void callHandleFileList(FragmentTPPostingReview review, String value, JsonArray array) {
		review.handleFileList(value, array);
	}

	public static void callHandleProductInfoResponse(FragmentTPPostingReview review, String url, String additionalData) {
		review.handleProductInfoResponse(url, additionalData);
	}

	public static void callCollectMediaFiles(FragmentTPPostingReview review, ArrayList items) {
		review.collectMediaFiles(items);
	}

	public static void callSyncSelectedItems(FragmentTPPostingReview review, boolean shouldUpload) {
		review.syncSelectedItems(shouldUpload);
	}

	public static boolean callHasMediaItems(FragmentTPPostingReview review, ArrayList items) {
		return review.hasMediaItems(items);
	}

	// asks the server for the keys of the selected files, then saves the posting
	private void addItemIds(ArrayList<String> fileNames) {
		// Sends the server names of the uploaded files, collects title and value pairs from the
		// answer, then saves. An empty name list or an empty body saves at once without keys.
		keywordItems.clear();
		if (fileNames != null && fileNames.size() > 0) {
			String body = JsonUtils.buildFileInfoRequest(fileNames, sessionKey);
			if (AppUtil.isEmpty(body)) {
				savePosting();
				return;
			}
			if (fileInfoTask == null) {
				fileInfoTask = new MessageHandler(context) {
					@Override
					public void HM_EXCEPTION(String message) {
						// A failed request still saves, just without new file keys.
						FragmentTPPostingReview.this.savePosting();
					}

					@Override
					public void process() {
						HashMap map = JsonUtils.getMap(hm, KeyValue2.decodeXor(""));
						if (map != null && map.size() > 0) {
							Integer code = JsonUtils.getInteger(map, KeyValue2.decodeXor(""));
							// A 200 with results stores each pair that has both a title and a
							// value, then saves.
							if (code.intValue() == 200) {
								ArrayList results = JsonUtils.getArrayList(hm, KeyValue2.decodeXor(""));
								if (results != null && results.size() > 0) {
									for (int i = 0; i < results.size(); i++) {
										HashMap resultMap = (HashMap) results.get(i);
										if (resultMap != null && resultMap.size() >= 0) {
											String title = JsonUtils.getString(resultMap, KeyValue2.decodeXor(""));
											String value = JsonUtils.getString(resultMap, KeyValue2.decodeXor(""));
											if (!AppUtil.isEmpty(title) && !AppUtil.isEmpty(value)) {
												TitledValue info = new TitledValue(title, value);
												FragmentTPPostingReview.getKeywordItems(FragmentTPPostingReview.this).add(info);
											}
										}
									}
									FragmentTPPostingReview.this.savePosting();
								}
								return;
							}
							// login required
							if (code.intValue() == 403) {
								// 403 stops the save and sends the user to log in; any other code
								// saves anyway.
								DialogHelper dialog = new DialogHelper();
								dialog.showConfirmWithListener(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
										FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
								dialog.setConfirmListener(new ConfirmClickListener() {
									@Override
									public void onClickConfirmButton(DialogInterface di) {
										di.cancel();
										FragmentTPPostingReview.startLogin(FragmentTPPostingReview.this);
									}
								});
								return;
							}
							FragmentTPPostingReview.this.savePosting();
						}
					}
				};
			}
			HttpRequester.getInstanceWithActivity(getActivity()).showProgress = true;
			HttpRequester.getInstanceWithActivity(getActivity()).request(getActivity(), fileInfoTask, ServerConfig.fileInfoUrl, 1, 1, null, body,
					false, false);
			return;
		}
		savePosting();
	}

	public static boolean setAllowReload(FragmentTPPostingReview review, boolean allowReload) {
		review.allowReload = allowReload;
		return allowReload;
	}

	private void syncSelectedItems(boolean shouldUpload) {
		// Copies each uploaded file's server name onto the matching adapter item and, when asked,
		// requests file keys for those names; with no adapter it does nothing.
		if (postingAdapter == null) {
			return;
		}

		ArrayList<ApiResponse> responses = postingAdapter.getItems();
		ArrayList<String> keywords = new ArrayList<>();
		int imgCount = imageItems.size();
		for (int index = 0; index < imgCount; index++) {
			FileEntry imageItem = imageItems.get(index);
			// Only entries the upload task marked selected are used. The server name is stored as
			// the mime type of the first item of the same kind whose path matches, case ignored.
			if (imageItem.isSelected()) {
				String imagePath = imageItem.getFilePath();
				String tag = imageItem.getFileName();
				int itemSize = responses.size();
				for (int pos = 0; pos < itemSize; pos++) {
					ApiResponse responseItem = responses.get(pos);
					if (responseItem.getResultCode() == 2) {
						String message = responseItem.getMessage();
						if (message.equalsIgnoreCase(imagePath)) {
							responseItem.setMimeType(tag);
							postingAdapter.setItem(pos, responseItem);
							postingAdapter.notifyItemChanged(pos);
							break;
						}
					}
				}
				keywords.add(tag);
			}
		}

		int videoCount = videoItems.size();
		for (int index = 0; index < videoCount; index++) {
			FileEntry videoItem = videoItems.get(index);
			if (videoItem.isSelected()) {
				String videoPath = videoItem.getFilePath();
				String tag = videoItem.getFileName();
				int itemSize = responses.size();
				for (int pos = 0; pos < itemSize; pos++) {
					ApiResponse responseItem = responses.get(pos);
					if (responseItem.getResultCode() == 3) {
						String message = responseItem.getMessage();
						if (message.equalsIgnoreCase(videoPath)) {
							responseItem.setMimeType(tag);
							postingAdapter.setItem(pos, responseItem);
							postingAdapter.notifyItemChanged(pos);
							break;
						}
					}
				}
				keywords.add(tag);
			}
		}

		// The names gathered from both queues go to addItemIds, which then saves the posting.
		if (shouldUpload) {
			addItemIds(keywords);
		}
	}

	private void applyGoodsInfo(String goodsJson) {
		// Reads five fields from the good object, fills goodInfo and the card from them, and
		// enables next.
		JsonObject jsonObject = new JsonParser().parse(goodsJson).getAsJsonObject().getAsJsonObject();
		if (jsonObject == null)
			return;
		String goodsCode = jsonObject.get(AppModels.xorDecode("")).getAsString();
		String brand = jsonObject.get(ModeConstants.decode("")).getAsString();
		String description = jsonObject.get(AppModels.xorDecode("")).getAsString();
		String price = jsonObject.get(ModeConstants.decode("")).getAsString();
		String goodsImage = jsonObject.get(AppModels.xorDecode("")).getAsString();

		if (goodInfo == null) {
			goodInfo = new TPGoodInfo();
		}
		goodInfo.setGoodsCode(goodsCode);
		goodInfo.setImageUrl(goodsImage);
		goodInfo.setBrandName(brand);
		goodInfo.setGoodsName(description);
		goodInfo.setGoodsPrice(price);

		if (!AppUtil.isEmpty(goodsImage)) {
			Picasso.get().load(goodsImage).into(goodImageView);
		}

		if (!AppUtil.isEmpty(brand)) {
			goodBrandView.setText(brand);
		}
		if (!AppUtil.isEmpty(description)) {
			goodNameView.setText(description);
		}
		// The price is shown as in onActivityResult: A<separator>B with a matching B becomes A,
		// then the prefix is put in front.
		if (!AppUtil.isEmpty(price)) {
			String[] parts = price.split(ModeConstants.decode(""));
			if (parts.length == 2) {
				String suffix = parts[1];
				if (!AppUtil.isEmpty(suffix) && suffix.equalsIgnoreCase(AppModels.xorDecode(""))) {
					String value = parts[0];
					if (!AppUtil.isEmpty(value)) {
						price = value;
					}
				}
			}
			goodPriceView.setText(new StringBuilder().insert(0, ModeConstants.decode("")).append(price).toString());
		}
		noGoodLayout.setVisibility(View.GONE);
		goodLayout.setVisibility(View.VISIBLE);
		submitButton.setEnabled(true);
		submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
	}

    /**
     * States passed to onUploadStateChanged: -1 failed, 0 refresh the counter, 1 file finished.
     */
    private static final int UPLOAD_STATE_FAILED = -1;
    private static final int UPLOAD_STATE_IDLE = 0;
    private static final int UPLOAD_STATE_COMPLETE = 1;
    private long videoDoneCount;
    /**
     * Index last reported by updateProgress; a completion only advances the queue when it carries
     * that same index.
     */
    private int uploadingIndex;

    private void addVideo(String videoPath) {
        // Inserts one video next to the focused item. An empty focused text row is replaced
        // instead, and typed but unsaved text in that row is committed first.
        if (postingAdapter == null) {
            return;
        }

        int index = postingAdapter.getFocusedPosition();
        ApiResponse focusedItem = postingAdapter.getItem(index);
        // Without a focused item, nothing is added.
        if (focusedItem == null) {
            return;
        }

        int selectionStart = -1;
        boolean flag = false;

        if (focusedItem.getResultCode() == 1) {
            if (AppUtil.isEmpty(focusedItem.getTitle())) {
                String text = postingAdapter.getEditingText();
                if (AppUtil.isEmpty(text)) {
                    flag = true;
                } else {
                    focusedItem.setTitle(text);
                    postingAdapter.setItem(index, focusedItem);
                    postingAdapter.notifyItemChanged(index);
                }
            }

            // Caret position in the focused text row: 0 puts the video before the row, anything
            // else puts it after.
            selectionStart = postingAdapter.getSelectionStart();
        }

        ApiResponse videoItem = new ApiResponse();
        videoItem.setResultCode(3);
        videoItem.setMessage(videoPath);
        File file = new File(videoPath);
        long fileSize = file.length();
        videoItem.setTimestamp(fileSize);
        // The file length goes into the item's timestamp and into the adapter's video total, which
        // isFileTooLarge counts.
        postingAdapter.adjustVideoSize(fileSize, true);

        // Duration in whole seconds plus width and height; an IOException leaves them unset, but
        // the item is still added.
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.prepare();
            videoItem.setUserName(String.valueOf(player.getDuration() / 1000));
            videoItem.setPaging(String.valueOf(player.getVideoWidth()),
                    String.valueOf(player.getVideoHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Replacing the empty text row keeps focus on that position. In both paths the video is
        // marked representative only when the review has no media yet.
        if (flag) {
            ArrayList<ApiResponse> allItems = postingAdapter.getItems();
            if (!hasMediaItems(allItems)) {
                videoItem.setSuccess(true);
            }
            postingAdapter.setItem(index, videoItem);
            postingAdapter.setFocusedPosition(index);
            postingAdapter.notifyItemChanged(index);
            return;
        }

        ArrayList<ApiResponse> allItems = postingAdapter.getItems();
        if (!hasMediaItems(allItems)) {
            videoItem.setSuccess(true);
        }

        // Example: items [text "hi"], focus 0, caret 2: the video goes to index 1, focus moves to
        // 1, and rows from 1 are redrawn with a count of 2 - 1 = 1.
        if (selectionStart == 0) {
            postingAdapter.insertItem(index, videoItem);
            postingAdapter.setFocusedPosition(index);
        } else {
            postingAdapter.insertItem(index + 1, videoItem);
            postingAdapter.setFocusedPosition(index + 1);
        }

        int lastIndex = postingAdapter.getItemCount() - 1;
        if (lastIndex == 0) {
            lastIndex = 1;
        }
        postingAdapter.notifyItemRangeChanged(index + 1, lastIndex);
    }

    private void onUploadStateChanged(int index, int state) {
        // Applies upload events to the queues: 0 refreshes the counter; 1 records a finished file
        // and moves to the next or ends the phase; -1 renames the cache file back and clears
        // everything.
        if (state == UPLOAD_STATE_IDLE) {
            if (flagged) {
                counterText.setText(String.valueOf(videoDoneCount)
                        + AppModels.xorDecode("") + videoCount);
            } else {
                counterText.setText(String.valueOf(imageDoneCount)
                        + ModeConstants.decode("") + imageCount);
            }
        } else if (state == UPLOAD_STATE_COMPLETE) {
            // A completion counts only for the index the progress reports came from, and only
            // while a file is in progress.
            if (uploadingIndex == index && currentIndex >= 0) {
                if (flagged) {
                    FileEntry entry = videoItems.get(currentIndex);
                    String oldName = entry.getFilePath();
                    // The cache file named pendingFileName is renamed to the local path before the
                    // totals advance.
                    fileUploader.renameFile(pendingFileName, oldName);
                    videoDoneBytes += entry.getSize();
                    videoDoneCount++;
                    videoItems.set(currentIndex, entry);
                    currentIndex++;

                    // After the last video the counters reset, and the items are synced with
                    // upload on the UI thread, which leads to the file-info request and the save.
                    if (currentIndex >= videoItems.size()) {
                        counterText.setText("");
                        brandView.setText("");
                        resetUploadState2();
                        uploadedSize = 0L;
                        videoDoneBytes = 0L;
                        videoCount = 0L;
                        videoDoneCount = 1L;
                        flagged = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                callSyncSelectedItems(FragmentTPPostingReview.this, true);
                            }
                        });
                        return;
                    }

                    FileEntry nextEntry = videoItems.get(currentIndex);
                    AppUtil.isEmpty(nextEntry.getFilePath());
                } else {
                    FileEntry entry = imageItems.get(currentIndex);
                    String oldName = entry.getFilePath();
                    fileUploader.renameFile(pendingFileName, oldName);

                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.insert(0, ServerConfig.imageUrl).append(goodNo);

                    imageDoneBytes += entry.getSize();
                    imageDoneCount++;
                    imageItems.set(currentIndex, entry);
                    // The counter text reads done-count, separator, image count.
                    String progressText = imageDoneCount + AppModels.xorDecode("") + imageCount;
                    counterText.setText(progressText);

                    currentIndex++;
                    // After the last image the counters reset and the overlay closes.
                    if (currentIndex >= imageItems.size()) {
                        counterText.setText("");
                        brandView.setText("");
                        resetUploadState2();
                        imageSizeBase = 0L;
                        imageDoneBytes = 0L;
                        imageCount = 0L;
                        imageDoneCount = 1L;
                        progressLayout.setVisibility(View.GONE);
                        return;
                    }

                    FileEntry nextEntry = imageItems.get(currentIndex);
                    AppUtil.isEmpty(nextEntry.getFilePath());
                }
            }
        } else if (state == UPLOAD_STATE_FAILED) {
            // Failure renames the pending cache file back, resets all counters, and empties both
            // queues, so the next save rebuilds them.
            if (flagged) {
                if (!AppUtil.isEmpty(pendingFileName)) {
                    String removePath = videoItems.get(currentIndex).getFilePath();
                    fileUploader.renameFile(pendingFileName, removePath);
                }
            } else {
                if (!AppUtil.isEmpty(pendingFileName)) {
                    String removePath = imageItems.get(currentIndex).getFilePath();
                    fileUploader.renameFile(pendingFileName, removePath);
                }
            }

            resetUploadState();
            resetUploadState2();
            progressLayout.setVisibility(View.GONE);
            imageItems.clear();
            videoItems.clear();
            flagged = false;
        }
    }

    private void resetUploadState() {
        // Resets counts and byte totals; the done-counters go back to 1, so the counter restarts
        // at the first file.
        imageSizeBase = 0L;
        imageDoneBytes = 0L;
        uploadedSize = 0L;
        videoDoneBytes = 0L;
        imageCount = 0L;
        imageDoneCount = 1L;
        videoCount = 0L;
        videoDoneCount = 1L;
        counterText.setText("");
        brandView.setText("");
    }

    private void addImages(ArrayList<String> imagePaths) {
        // Inserts several photos after the focused item in the order chosen; an empty focused text
        // row is replaced by the first photo.
        if (postingAdapter == null) {
            return;
        }

        int index = postingAdapter.getFocusedPosition();
        ApiResponse focusedItem = postingAdapter.getItem(index);
        if (focusedItem == null) {
            return;
        }

        int selectionStart = -1;
        boolean flag = false;

        if (focusedItem.getResultCode() == 1) {
            String existingTitle = focusedItem.getTitle();
            if (AppUtil.isEmpty(existingTitle)) {
                String text = postingAdapter.getEditingText();
                if (AppUtil.isEmpty(text)) {
                    flag = true;
                } else {
                    focusedItem.setTitle(text);
                    postingAdapter.setItem(index, focusedItem);
                    postingAdapter.notifyItemChanged(index);
                }
            }

            selectionStart = postingAdapter.getSelectionStart();
        }

        // Example: focus 2 on text "abc" with caret 3 and three photos: they go to 3, 4 and 5,
        // focus moves to 3, and rows are redrawn from 3 with a count of the new item count minus
        // 3.
        int count = imagePaths.size();
        int appliedCount = 0;

        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            String filePath = imagePaths.get(i);

            ApiResponse imageItem = new ApiResponse();
            imageItem.setResultCode(2);
            imageItem.setMessage(path);
            imageItem.setUrl(filePath);

            File file = new File(path);
            long fileSize = file.length();
            imageItem.setTimestamp(fileSize);
            postingAdapter.adjustPhotoSize(fileSize, true);

            // inJustDecodeBounds reads only the width and height, without decoding the pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            imageItem.setPaging(String.valueOf(options.outWidth), String.valueOf(options.outHeight));

            // hasMediaItems is asked before each insertion, so only the first photo can become
            // representative, and only when the review had no media.
            if (flag) {
                if (i == 0) {
                    ArrayList<ApiResponse> allItems = postingAdapter.getItems();
                    if (!hasMediaItems(allItems)) {
                        imageItem.setSuccess(true);
                    }
                    postingAdapter.setFocusedPosition(index);
                    postingAdapter.setItem(index, imageItem);
                    appliedCount = 1;
                } else {
                    postingAdapter.insertItem(index + i, imageItem);
                }
            } else {
                ArrayList<ApiResponse> allItems = postingAdapter.getItems();
                if (!hasMediaItems(allItems)) {
                    imageItem.setSuccess(true);
                }

                if (selectionStart == 0) {
                    postingAdapter.insertItem(index + i, imageItem);
                } else {
                    postingAdapter.insertItem(index + i + 1, imageItem);
                }
            }
        }

        if (count > 0) {
            int lastIndex = postingAdapter.getItemCount() - count;
            if (lastIndex == 0) {
                lastIndex = 1;
            }

            // appliedCount is 1 when the first photo replaced the focused row; focus then stays at
            // index, otherwise it moves to the first inserted photo.
            if (appliedCount != 0) {
                postingAdapter.setFocusedPosition(index);
                postingAdapter.notifyItemRangeChanged(index, lastIndex);
            } else {
                postingAdapter.setFocusedPosition(index + 1);
                postingAdapter.notifyItemRangeChanged(index + 1, lastIndex);
            }
        }
    }

    private void updateProgress(int index, long uploadedBytes, long totalBytes) {
        Logger.d(ModeConstants.decode(""),
                String.format(AppModels.xorDecode(""), Integer.valueOf(index),
                Long.valueOf(totalBytes), Long.valueOf(uploadedBytes)));

        // Records which upload index is reporting, then writes "bytes done / total" into the size
        // text, using the video or image totals as flagged selects.
        uploadingIndex = index;

        if (flagged) {
            // If currently in video upload mode, update video progress text
            String totalSizeStr = AppUtil.formatFileSize(videoDoneBytes + uploadedBytes);
            String progressText = totalSizeStr + ModeConstants.decode("");
            progressText += AppUtil.formatFileSize(uploadedSize);
            brandView.setText(progressText);
        } else {
            // If currently in image upload mode, update image progress text
            String totalSizeStr = AppUtil.formatFileSize(imageDoneBytes + uploadedBytes);
            String progressText = totalSizeStr + AppModels.xorDecode("");
            progressText += AppUtil.formatFileSize(imageSizeBase);
            brandView.setText(progressText);
        }
    }

    private void startUpload(String targetFile, boolean updateProgress) {
        // Check if there is a file to upload
        if (targetFile == null) {
            resetUploadState2();
            resetUploadState();
            flagged = false;
            progressLayout.setVisibility(View.GONE);
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showMessage(context, getString(R.string.tp_msg_err_upload_no_file)
                    + ModeConstants.decode(""));
            return;
        } else {
            // Validate file existence
            File uploadFile = new File(targetFile);
            if (!uploadFile.exists()) {
                resetUploadState2();
                resetUploadState();
                flagged = false;
                progressLayout.setVisibility(View.GONE);
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showMessage(context, getString(R.string.tp_msg_err_upload_no_file)
                        + AppModels.xorDecode(""));
                return;
            }

            // Prepare unique file name and upload path
            String uniqueName = fileUploader.buildUniqueName(targetFile);
            SimpleDateFormat sdf = new SimpleDateFormat(ModeConstants.decode(""));
            String currentDate = sdf.format(Calendar.getInstance().getTime());

            // goodNo becomes prefix, formatted current date and unique name, joined with
            // File.separator.
            goodNo = AppModels.xorDecode("");
            goodNo = goodNo + File.separator + currentDate;
            goodNo = goodNo + File.separator + uniqueName;

            // Show progress if there are pending items
            if (imageItems.size() > 0 || videoItems.size() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            // Start the AsyncTask for uploading
            uploadTask = new TippingUploadAsyncTask();
            // The single empty argument is not read by doInBackground, which takes its files from
            // the queues.
            uploadTask.execute(new String[]{""});
        }
    }

    private boolean isFileTooLarge(String path) {
        // True when the new file plus the adapter's video total reach 1610612736 bytes, which is
        // 1.5 GiB.
        File uploadFile = new File(path);
        long fileSize = uploadFile.length();
        if (postingAdapter != null) {
            fileSize += postingAdapter.getVideoSize();
        }
        return fileSize >= 1610612736;
    }

    private boolean isTotalSizeExceeded(ArrayList<String> paths) {
        // Sums the chosen files plus the adapter's photo total and compares the result with
        // 1073741824 bytes, which is 1 GiB.
        long totalSize = 0;
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            totalSize += file.length();
        }
        if (postingAdapter != null) {
            totalSize += postingAdapter.getPhotoSize();
        }
        return totalSize >= 1073741824;
    }

    private boolean canLoadDetail() {
        // Reports whether the draft file can be opened from app-private storage; any exception,
        // such as a missing file, gives false.
        String fileName = ModeConstants.decode("");
        try {
            InputStream inputStream = openFileInput(fileName);
            boolean fileExists = inputStream != null;
            inputStream.close();
            return fileExists;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void handleProductInfoResponse(String responseBody, final String setProductInfo) {
        // Accepts a good reply only when its result object exists with status 200, then either
        // offers the device draft or adds the good at once. Non-object JSON throws
        // IllegalStateException, which is only logged.
        JsonParser jsonParser = new JsonParser();
        JsonObject jo;

        try {
            JsonObject obj = jsonParser.parse(responseBody).getAsJsonObject();
            jo = obj.getAsJsonObject(AppModels.xorDecode(""));
            if (jo == null) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showConfirmWithListener(context, getString(R.string.tp_msg_err_search_good));
                // A missing result object and a non-200 status show the same search-good error.
                dialogHelper.setConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                return;
            }

            int status = jo.get(ModeConstants.decode("")).getAsInt();
            if (status != 200) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showConfirmWithListener(context, getString(R.string.tp_msg_err_search_good));
                dialogHelper.setConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                return;
            }

            // With a draft on the device, OK restores it and the other button starts a new review
            // for this good.
            if (canLoadDetail()) {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showAlertWithButtons(context,
                        getString(R.string.tp_msg_requset_posting),
                        getString(R.string.tp_ok),
                        getString(R.string.tp_new_compose));
                dialogHelper.setChoiceListener(new DialogClickListener() {
                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {
                        dialog.cancel();
                        reloadPosting(FragmentTPPostingReview.this);
                    }

                    @Override
                    public void onClickNegativeButton(DialogInterface dialog) {
                        dialog.cancel();
                        addItemFromReview(FragmentTPPostingReview.this, setProductInfo);
                    }
                });
            } else {
                addItem(setProductInfo);
            }
        } catch (IllegalStateException e) {
            DebugLog.d(AppModels.xorDecode(""));
        }
    }

    private void startRegisterGoodInfo(String responseBody) {
        // Takes the first item object of the reply and registers it with registerGoodInfo, which
        // then shows that same JSON as the posting's good.
        JsonParser jsonParser = new JsonParser();
        JsonObject obj = jsonParser.parse(responseBody).getAsJsonObject();
        JsonArray itemArray = obj.getAsJsonArray(ModeConstants.decode(""));

        if (itemArray != null && itemArray.size() > 0) {
            JsonElement element = itemArray.get(0);
            if (element == null) {
                return;
            }

            JsonObject firstItem = element.getAsJsonObject();
            if (firstItem == null) {
                return;
            }

            String itemStr = firstItem.toString();
            if (!AppUtil.isEmpty(itemStr)) {
                new registerGoodInfo().execute(new String[]{itemStr});
            }
        }
    }

    /**
     * Fetches one good by code in the background. It posts a JSON body with the code in an array,
     * plus the WebView cookie, and hands the body of a 200 reply to handleProductInfoResponse; a
     * failed request leaves result as "" and nothing happens.
     */
    public class getGoodInfoReview extends AsyncTask<String, Void, String> {

        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... params) {

            URL url;
            HttpURLConnection conn = null;

            try {
                url = new URL(ServerConfig.uploadUrl);
                String serialJson = params[0];

                JsonObject data = new JsonObject();
                JsonArray arrData = new JsonArray();
                arrData.add(new JsonPrimitive(serialJson));
                data.addProperty(KeyValue2.decodeXor(""), XorStringDecoder.decode(""));
                data.add(KeyValue2.decodeXor(""), arrData);

                // When writerId matches the constant, the session key and a true flag go into the
                // body; otherwise only a false flag does.
                if (XorStringDecoder.decode("").equals(getWriterId(FragmentTPPostingReview.this))) {
                    data.addProperty(KeyValue2.decodeXor(""), getSessionKey(FragmentTPPostingReview.this));
                    data.add(XorStringDecoder.decode(""), new JsonPrimitive(Boolean.TRUE));
                } else {
                    data.add(KeyValue2.decodeXor(""), new JsonPrimitive(Boolean.FALSE));
                }

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(XorStringDecoder.decode(""));
                conn.setRequestProperty(KeyValue2.decodeXor(""), XorStringDecoder.decode(""));
                conn.setRequestProperty(KeyValue2.decodeXor(""), XorStringDecoder.decode(""));

                CookieManager instCookieManager = CookieManager.getInstance();
                String strCookie = instCookieManager.getCookie(ServerConfig.serverBase);
                if (!AppUtil.isEmpty(strCookie)) {
                    conn.setRequestProperty(KeyValue2.decodeXor(""), strCookie);
                }

                OutputStream os = conn.getOutputStream();
                os.write(data.toString().getBytes());
                os.flush();

                // Only a 200 reply body is read; any other status leaves result empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Lines are joined without separators; JSON parsing does not need them.
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                os.close();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!AppUtil.isEmpty(result)) {
                callHandleProductInfoResponse(FragmentTPPostingReview.this, result, result);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_review;
    }

    /**
     * Uploads every queued image and then every queued video in one background pass, one multipart
     * POST per file, storing each file's server path in its entry's file name. The result code is
     * 111 when a cached copy is missing, 222 when a file yields no path, and 200 when all files
     * are sent.
     */
    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

        /**
         * Bar value out of 1000, raised by one share for each finished file.
         */
        private int mUploadBar=0;

        public TippingUploadAsyncTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long num,float size) {

                // Per mille of the current file; for example, 250000 of 1000000 bytes gives 250.
                int percentage = (int)((float)num/size*1000);

                // When a file completes, the bar gains 1000 divided by the pass's file count, in
                // whole numbers: with 3 files each adds 333, reaching 999, and onPostExecute then
                // sets 1000.
                if ((float)num == size){
                    try {
                        mUploadBar += 1000L / (FragmentTPPostingReview.getMaxSize(FragmentTPPostingReview.this)
                                + FragmentTPPostingReview.getPendingSize(FragmentTPPostingReview.this));
                        Logger.d(JsInterface.decode("")+mUploadBar);
                    }catch (Exception e){}

                }
                publishProgress((int)num, percentage);
            }
        };

        @Override
        public void onProgressUpdate(Integer... progress) {

            // Runs on the UI thread. It updates the bar, the "bytes done / total" text and the
            // counter "selectedIndex / file count", and stores the current size in the chosen
            // unit.
            FragmentTPPostingReview.getUploadProgressBar(FragmentTPPostingReview.this).setProgress(mUploadBar);

            String rawTitle = AppUtil.formatFileSizeWithOffset(progress[0].intValue(),
                    FragmentTPPostingReview.getAccumulatedSize(FragmentTPPostingReview.this))+KeyValue2.decodeXor("")+
                    AppUtil.formatFileSize(FragmentTPPostingReview.getTotalSize(FragmentTPPostingReview.this)
                            +FragmentTPPostingReview.getUploadedSize(FragmentTPPostingReview.this));
            FragmentTPPostingReview.getTitleView(FragmentTPPostingReview.this).setText(rawTitle);

            FragmentTPPostingReview.getCounterText(FragmentTPPostingReview.this).setText(
                    FragmentTPPostingReview.getSelectedIndex(FragmentTPPostingReview.this)+MessageCodes.decodeXor("")
                    + (int)(FragmentTPPostingReview.getMaxSize(FragmentTPPostingReview.this)
                    +FragmentTPPostingReview.getPendingSize(FragmentTPPostingReview.this)));

            // 가변 크기 업데이트
            float sizeInUnit = AppUtil.getSizeInUnit(progress[0].intValue());
            FragmentTPPostingReview.setRating3(FragmentTPPostingReview.this, sizeInUnit);

            super.onProgressUpdate(progress);
        }

        @Override
        public WebResult doInBackground(String... params) {
            WebResult webResult = null;
            HashMap<String,Object> params_upload = new HashMap<String, Object>();
            //file
            File file;

             String mFilePath;
             String mTempFilePath;
             String filePathKey = MessageCodes.decodeXor("");
            String fileNameKey = KeyValue2.decodeXor("");

            DebugLog.d(KeyValue2.decodeXor("")+FragmentTPPostingReview.getImageItems(FragmentTPPostingReview.this).size());

            for (FileEntry fileEntry : (ArrayList<FileEntry>) FragmentTPPostingReview.getImageItems(FragmentTPPostingReview.this)){
                mFilePath = fileEntry.getFilePath();

                if(ECUtil.isEmpty(mFilePath)) continue;
                // Each file is copied into the cache and the copy is uploaded; the temp dir is
                // cleared after every file, whatever the outcome.
                mTempFilePath = FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this)
                        .copyToCache(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), mFilePath);
                int totalAttemptThreshold = 3;
                int attemptCounter = 0;
                file = new File(mTempFilePath);
                DebugLog.d(MessageCodes.decodeXor("") + mTempFilePath);
                while (true) {
                    DebugLog.d(KeyValue2.decodeXor("") + mTempFilePath);

                    // The loop ends as soon as the cached copy exists.
                    if (file.exists()) break;

                    webResult = new WebResult();
                    webResult.setResultCode(111);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();

                    if (attemptCounter > totalAttemptThreshold) {
                        return webResult;
                    }
                    attemptCounter++;
                }

                // The same map is reused, with both keys overwritten for each file.
                params_upload.put(filePathKey, file);
                params_upload.put(fileNameKey, MessageCodes.decodeXor(""));
                String pathResponse = fileUpload(params_upload);

                if (pathResponse == null){
                    webResult= new WebResult();
                    webResult.setResultCode(222);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();
                    return webResult;
                }
                else{
                    fileEntry.setFileName(pathResponse);
                    // Selected marks the entry as uploaded; syncSelectedItems uses only selected
                    // entries.
                    fileEntry.setSelected(true);
                    Logger.d(KeyValue2.decodeXor(""),pathResponse);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();
                }

            }

            DebugLog.d(KeyValue2.decodeXor("")+FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this).size());

            for (FileEntry fileEntry: (ArrayList<FileEntry>) FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this)){
                mFilePath = fileEntry.getFilePath();

                if(ECUtil.isEmpty(mFilePath)) continue;
                mTempFilePath = FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this)
                        .copyToCache(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), mFilePath);
                int attemptThreshold = 3;
                int attemptCounter2 = 0;
                file = new File(mTempFilePath);
                DebugLog.d(MessageCodes.decodeXor("") + mTempFilePath);
                while (true) {
                    DebugLog.d(KeyValue2.decodeXor("") + mTempFilePath);

                    if (file.exists()) break;

                    webResult = new WebResult();
                    webResult.setResultCode(111);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();

                    if (attemptCounter2 > attemptThreshold) {
                        return webResult;
                    }
                    attemptCounter2++;
                }

                params_upload.put(filePathKey, file);
                params_upload.put(fileNameKey, MessageCodes.decodeXor(""));
                String pathResponse = fileUpload(params_upload);

                if (pathResponse == null){
                    webResult= new WebResult();
                    webResult.setResultCode(222);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();
                    return webResult;
                }
                else{
                    fileEntry.setFileName(pathResponse);
                    fileEntry.setSelected(true);
                    Logger.d(KeyValue2.decodeXor(""),pathResponse);
                    FragmentTPPostingReview.getFileUploader(FragmentTPPostingReview.this).clearTempDir();
                }
            }

            webResult = new WebResult();
            webResult.setResultCode(200);

            return webResult;
        }

        @Override
        public void onPostExecute(WebResult result) {
            super.onPostExecute(result);
            try{
                // Success adds totalSize to accumulatedSize, signals completion, then syncs the
                // items with upload, which leads to the file-info request and the save. Failure
                // shows the result code and data and signals the failed state. Exceptions here are
                // swallowed.
                FragmentTPPostingReview.getUploadProgressBar(FragmentTPPostingReview.this).setProgress(1000);
                if (!result.isRetOK()){
                    String errorMsg = getString(R.string.tp_msg_err_upload)+MessageCodes.decodeXor("")+
                            result.getResultCode()+KeyValue2.decodeXor("")+result.getResultData()+KeyValue2.decodeXor("");
                    new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), errorMsg);
                    Logger.d(MessageCodes.decodeXor(""),String.valueOf(result.getResultCode()));
                    FragmentTPPostingReview.callUploadStateChanged(FragmentTPPostingReview.this, -1,-1);

                }
                else {
                    FragmentTPPostingReview review = FragmentTPPostingReview.this;
                    FragmentTPPostingReview.addAccumulatedSize(review, FragmentTPPostingReview.getUploadedBytes(review));
                    Logger.d(KeyValue2.decodeXor(""),String.valueOf(result.getResultCode()));
                    FragmentTPPostingReview.callUploadStateChanged(FragmentTPPostingReview.this, -1,1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentTPPostingReview.getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                            FragmentTPPostingReview.callSyncSelectedItems(FragmentTPPostingReview.this, true);
                        }
                    });

                }

            }catch (Exception e){}
        }

        private String fileUpload(HashMap<String,Object> params){
            // Returns the server path from a 200 reply, or null otherwise; the counter advances on
            // every call.
            String fileUrl = null;
            JsonElement jsonObj = null;
            WebResult webResult = null;
            JsonObject jsonObject = null;

            FragmentTPPostingReview.nextCounter(FragmentTPPostingReview.this);

            webResult = imageUpload(params);
            Logger.d("",KeyValue2.decodeXor("")+String.valueOf(webResult.getResultCode()));
           if (webResult.getResultCode()!=200){
                return fileUrl;
           }
            else{
               jsonObject = webResult.parseJson();
               try{
                  jsonObj =  jsonObject.get(MessageCodes.decodeXor(""));
                   if (jsonObj==null) return  fileUrl;
                   fileUrl = jsonObj.getAsString();
               }catch (Exception e){}
            }

            return fileUrl;
        }

        public WebResult imageUpload(HashMap<String,Object> upload){

            WebResult resultData;
            // Posts the file with the WebView cookie as a header and with mProgressListener for
            // progress.
            CookieManager cookieManager = CookieManager.getInstance();

            String cookies = cookieManager.getCookie(ServerConfig.serverBase);
            Map<String,String> headerParams = new HashMap<String,String>();

            headerParams.put(KeyValue2.decodeXor(""), cookies);

            resultData = PhotoUpload.upload(MessageCodes.decodeXor(""),headerParams,upload,mProgressListener);

            return  resultData;
        }
    }

  //추천상품 가져오기
    public class getRecommendGoodsInfoReview extends AsyncTask<String, Void, String> {

        /**
         * Fetches the recommended goods for the given codes; jsonItemArray keeps the requested
         * codes so handleFileList can return them in that order.
         */
        public String result = "";
        public String line;
        public JsonArray jsonItemArray =null;

        @Override
        public String doInBackground(String... params) {

            HttpURLConnection conn = null;

            try {
                URL url = new URL(ServerConfig.uploadUrl);   //Url 설정
                JsonObject jsonObject =new JsonObject();

                if(jsonItemArray != null){
                    jsonItemArray=null;

                }
                jsonItemArray = new JsonArray();

                for (String param : params) {

                    jsonItemArray.add(new JsonPrimitive(param));
                }

                // The body names the request with a constant and carries the codes array.
                jsonObject.addProperty(KeyValue2.decodeXor(""), PushRegistrar.decode(""));
                jsonObject.add(KeyValue2.decodeXor(""),jsonItemArray);

                conn = (HttpURLConnection) url.openConnection();   //접속
                conn.setRequestMethod(PushRegistrar.decode(""));    //전송방식
                conn.setRequestProperty(KeyValue2.decodeXor(""), PushRegistrar.decode(""));
                conn.setRequestProperty(KeyValue2.decodeXor(""), PushRegistrar.decode(""));

                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.flush();
                //접속 후 Server에서 데이터를 받기 위한
                if (conn.getResponseCode() == conn.HTTP_OK) {
                    InputStreamReader tmp = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(tmp);  //document를 reader로 변경
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }

                    reader.close();
                }

                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!AppUtil.isEmpty(result)) {
                FragmentTPPostingReview.callHandleFileList(FragmentTPPostingReview.this, result, jsonItemArray);
            }
        }
    }

    /************ 상품정보 가져오기 *************************/
    public class getGoodInfoReviewNotRegister extends AsyncTask<String, Void, String> {

        /**
         * Same good fetch as getGoodInfoReview without the writer fields; its reply goes to
         * handleDraftResponse and fills the good card.
         */
        public String result = "";
        public String line;

        @Override
        public String doInBackground(String... params) {

            HttpURLConnection conn = null;

            try {
                URL url = new URL(ServerConfig.uploadUrl);   //Url 설정
                String imgUrl = params[0];   //넘어온 값.

                JsonObject jsonObject = new JsonObject();
                JsonArray jsonItemArray = new JsonArray();
                jsonItemArray.add(new JsonPrimitive(imgUrl));

                jsonObject.addProperty(ContentItem.decodeXor(""), MenuItem.decodeText(""));
                jsonObject.add(ContentItem.decodeXor(""), jsonItemArray);

                conn = (HttpURLConnection) url.openConnection();   //접속
                conn.setRequestMethod(MenuItem.decodeText(""));    //전송방식
                conn.setRequestProperty(ContentItem.decodeXor(""), MenuItem.decodeText(""));
                conn.setRequestProperty(ContentItem.decodeXor(""), MenuItem.decodeText(""));

                String strCookie = CookieManager.getInstance().getCookie(ServerConfig.serverBase);
                if(!AppUtil.isEmpty(strCookie)){
                    conn.setRequestProperty(ContentItem.decodeXor(""), strCookie);
                }
                /********** [끝] Request설정 부분 ***********************/

                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.flush();
                //접속 후 Server에서 데이터를 받기 위한
                if (conn.getResponseCode() == conn.HTTP_OK) {
                    InputStreamReader tmp = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(tmp);  //document를 reader로 변경
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }

                    reader.close();
                }

                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!AppUtil.isEmpty(result)) {
                FragmentTPPostingReview.this.handleDraftResponse(result);
            }
        }
    }

    /*********** 상품 등록*************/
    public class registerGoodInfo extends AsyncTask<String, Void, String> {

        /**
         * Posts the good JSON to the order URL. productInfo keeps the body that was sent, and
         * onPostExecute shows that body as the good whatever the server replied.
         */
        public String result = "";
        public String line;
        public String productInfo = "";

        @Override
        public String doInBackground(String... params) {

            HttpURLConnection conn = null;

            try {
                URL url = new URL(ServerConfig.orderUrl);   //Url 설정
                productInfo = params[0];   //넘어온 값.

                conn = (HttpURLConnection) url.openConnection();   //접속
                conn.setRequestMethod(DataItem.decodeXor(""));    //전송방식
                conn.setRequestProperty(AppConstants.xorDecode(""), DataItem.decodeXor(""));
                conn.setRequestProperty(AppConstants.xorDecode(""), DataItem.decodeXor(""));

                /********** [끝] Request설정 부분 ***********************/

                OutputStream outputStream = conn.getOutputStream();
                // The raw JSON string is the request body; the other tasks wrap their values in a
                // new object.
                outputStream.write(productInfo.getBytes());
                outputStream.flush();
                //접속 후 Server에서 데이터를 받기 위한
                if (conn.getResponseCode() == conn.HTTP_OK) {
                    InputStreamReader tmp = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(tmp);  //document를 reader로 변경
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }

                    reader.close();
                }

                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                }finally {
                if (conn != null) {
                    conn.disconnect();
                }
                }return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            FragmentTPPostingReview.callApplyPostingData(FragmentTPPostingReview.this, productInfo);
        }
    }

    // ---- members the pieces call and no piece wrote

    private float uploadUnitSize;
    private MessageHandler detailTask;

    public static String getCategoryCode(FragmentTPPostingReview review) {
        return review.categoryCode;
    }

    /** The size text of the upload progress (text_upload_size_in_review). */
    public static TextView getTitleView(FragmentTPPostingReview review) {
        return review.brandView;
    }

    /** The tag the caller asked to get back with the posting id (read by readArguments). */
    public static String getRequestTag(FragmentTPPostingReview review) {
        return review.imageKey;
    }

    public static String getReturnMode(FragmentTPPostingReview review) {
        // Compared with a constant in savePosting to choose between returning the id as a result
        // and opening the detail page.
        return review.bucketValue;
    }

    public static void setCurrentStep(FragmentTPPostingReview review, int step) {
        review.step = step;
    }

    public static boolean isStoragePermitted(FragmentTPPostingReview review) {
        return review.permissionGranted;
    }

    public static boolean setPermissionGranted(FragmentTPPostingReview review, boolean granted) {
        review.permissionGranted = granted;
        return granted;
    }

    public static float setRating3(FragmentTPPostingReview review, float sizeInUnit) {
        // Stores the upload size value, not a rating.
        review.uploadUnitSize = sizeInUnit;
        return sizeInUnit;
    }

    /** Posting needs a login: the host page asks for it, this screen closes. */
    public static void startLogin(FragmentTPPostingReview review) {
        review.setResult(Activity.RESULT_CANCELED);
        review.closeFragment();
    }

    public static void finishLoading(FragmentTPPostingReview review) {
        review.progressLayout.setVisibility(View.GONE);
    }

    public static void finishUpload(FragmentTPPostingReview review) {
        // Clears the upload state left by a pass; the save handlers call it before reading the
        // reply.
        review.flagged = false;
        review.clearUploadLists();
        review.resetUploadState2();
    }

    public static void handleStepTwoBack(FragmentTPPostingReview review) {
        review.onStepTwoBack();
    }

    /** Restores the posting saved on the device. */
    public static void reloadPosting(FragmentTPPostingReview review) {
        review.loadReviewData();
    }

    /** The server accepted the posting: upload its photos and videos (the files to send are in imageItems/videoItems). */
    public static void refreshSummary(FragmentTPPostingReview review) {
        // Example: 3 images and 2 videos give maxSize 3 and pendingSize2 2, so the progress bar
        // gains 200 per file; totalSize is the bytes of all five.
        review.maxSize = review.imageItems.size();
        review.pendingSize2 = review.videoItems.size();
        review.totalSize = review.imageTotalSize + review.videoTotalSize;
        review.accumulatedSize = 0;
        review.uploadProgressBar.setProgress(0);
        review.startImageUpload();
    }

    public static void addItemFromReview(FragmentTPPostingReview review, String productInfo) {
        review.addItem(productInfo);
    }

    private void initPhotoManager() {
        // fileCache and fileUploader are the same object; step starts at 1, so back on the first
        // screen goes through confirmExit.
        createFileCache();
        fileUploader = fileCache;
        step = 1;
    }

    /** Back on step 1 leaves the screen (asking whether to keep what was written). */
    private void onStepOneBack() {
        confirmExit();
    }

    /** Back on step 2 returns to step 1 (good and rating). */
    private void onStepTwoBack() {
        setCurrentStep(this, 1);
        AppUtil.hideKeyboard(context, contentEdit);
        bottomLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(View.GONE);
    }

    private void closeScreen() {
        closeFragment();
    }

    private boolean canRestoreDraft() {
        return canLoadDetail();
    }

    private void clearUploadLists() {
        imageItems.clear();
        videoItems.clear();
    }

    private void resetImageTotals() {
        imageTotalSize = 0;
        imageCount = 0;
    }

    private void resetVideoTotals() {
        videoTotalSize = 0;
        videoCount = 0;
    }

    private void refreshAttachments() {
        // Redraws every row when an adapter exists.
        if (postingAdapter != null) {
            postingAdapter.notifyDataSetChanged();
        }
    }

    private void updateLayout() {
        // With no adapter or no item the placeholder returns; otherwise the list is shown.
        if (postingAdapter == null || postingAdapter.getItemCount() == 0) {
            showEmptyContent();
        } else {
            buttonLayout.setVisibility(View.GONE);
            itemRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void updatePostingState() {
        // Enables save exactly when the subject has text.
        boolean hasSubject = !AppUtil.isEmpty(contentEdit.getText().toString());
        saveButton.setEnabled(hasSubject);
        saveButton.setTextColor(getResources().getColor(hasSubject ? R.color.btn_next_enable : R.color.btn_next_disable));
    }

    /** The good fetched by its code (product mode): registered first, then shown as the posting's good. */
    private void addItem(String productInfo) {
        startRegisterGoodInfo(productInfo);
    }

    private void applyGoodsCode(String goodsCode) {
        new getGoodInfoReview().execute(goodsCode);
    }

    private void applyPostingData(String goodsJson) {
        // Empty JSON is ignored.
        if (!AppUtil.isEmpty(goodsJson)) {
            applyGoodsInfo(goodsJson);
        }
    }

    private void applyDraftJson(String goodsJson) {
        applyGoodsInfo(goodsJson);
    }

    private void startPostingDetail(String url) {
        // Does nothing when the fragment has no base activity.
        if (getBaseActivity() != null) {
            getBaseActivity().startPostingDetail(url);
        }
    }

    // ---- taken from the older version (FragmentTPPostingReview.6) in the newer names

    /** Requests a saved posting from the server and rebuilds the editor items from its contents. */
    private void requestPostingDetail(String postingNo) {
        // On 200 it restores the subject, fetches the good, sets the rating to half the stored
        // score and, when there are contents, rebuilds the adapter. Other codes show the server
        // message or a default, and failures of the request itself are ignored.
        if (detailTask == null) {
            detailTask = new MessageHandler(context) {
                @Override
                public void process() {
                    HashMap result = JsonUtils.getMap(hm, KeyValue2.decodeXor(""));
                    if (result != null && result.size() > 0) {
                        if (JsonUtils.getInteger(result, KeyValue2.decodeXor("")).intValue() == 200) {
                            HashMap data = JsonUtils.getMap(hm, KeyValue2.decodeXor(""));
                            if (data != null && data.size() > 0) {
                                String goodsCode = JsonUtils.getString(data, KeyValue2.decodeXor(""));
                                String content = JsonUtils.getString(data, KeyValue2.decodeXor(""));
                                int score = JsonUtils.getInteger(data, KeyValue2.decodeXor(""));
                                ArrayList contents = JsonUtils.getArrayList(data, KeyValue2.decodeXor(""));
                                if (!AppUtil.isEmpty(content)) {
                                    getContentEdit(FragmentTPPostingReview.this).setText(content);
                                    getSaveButton(FragmentTPPostingReview.this).setEnabled(true);
                                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_enable));
                                } else {
                                    getSaveButton(FragmentTPPostingReview.this).setEnabled(false);
                                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_disable));
                                }
                                if (!AppUtil.isEmpty(goodsCode)) {
                                    new getGoodInfoReviewNotRegister().execute(new String[]{goodsCode});
                                }
                                // the server keeps the rating doubled
                                getRatingBar(FragmentTPPostingReview.this).setRating(score / 2.0F);
                                if (contents != null && contents.size() > 0) {
                                    ArrayList<ApiResponse> items = new ArrayList<>();
                                    // Stays -1 when the posting has no text entry.
                                    int focusIndex = -1;
                                    for (int index = 0; index < contents.size(); index++) {
                                        HashMap contentItem = (HashMap) contents.get(index);
                                        String type = JsonUtils.getString(contentItem, KeyValue2.decodeXor(""));
                                        String subValue = "";
                                        if (type.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                                            ApiResponse item = new ApiResponse();
                                            item.setResultCode(RESULT_CODE_COMMENT);
                                            item.setTitle(JsonUtils.getString(contentItem, KeyValue2.decodeXor("")));
                                            items.add(item);
                                            focusIndex = index;
                                        } else if (type.equalsIgnoreCase(KeyValue2.decodeXor(""))
                                                || type.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                                            // Photo and video entries share this branch and are
                                            // kept only when their detail holds a non-empty value.
                                            ApiResponse item = new ApiResponse();
                                            item.setResultCode(type.equalsIgnoreCase(KeyValue2.decodeXor("")) ? RESULT_CODE_PHOTO : RESULT_CODE_VIDEO);
                                            HashMap detail = JsonUtils.getMap(contentItem, KeyValue2.decodeXor(""));
                                            if (detail != null && detail.size() > 0) {
                                                String value = JsonUtils.getString(detail, KeyValue2.decodeXor(""));
                                                if (!AppUtil.isEmpty(value)) {
                                                    item.setMessage(value);
                                                    String extra = JsonUtils.getString(detail, KeyValue2.decodeXor(""));
                                                    if (!AppUtil.isEmpty(extra)) {
                                                        subValue = extra;
                                                    }
                                                    item.setErrorMessage(subValue);
                                                    String flag = JsonUtils.getString(detail, KeyValue2.decodeXor(""));
                                                    item.setSuccess(KeyValue2.decodeXor("").equalsIgnoreCase(flag));
                                                    items.add(item);
                                                }
                                            }
                                        } else if (type.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                                            ApiResponse item = new ApiResponse();
                                            item.setResultCode(RESULT_CODE_GOODS);
                                            HashMap detail = JsonUtils.getMap(contentItem, KeyValue2.decodeXor(""));
                                            if (detail != null && detail.size() > 0) {
                                                item.setMessage(JsonUtils.getString(detail, KeyValue2.decodeXor("")));
                                                String value = JsonUtils.getString(detail, KeyValue2.decodeXor(""));
                                                if (!AppUtil.isEmpty(value)) {
                                                    item.setUrl(value);
                                                    String extra = JsonUtils.getString(detail, KeyValue2.decodeXor(""));
                                                    if (!AppUtil.isEmpty(extra)) {
                                                        subValue = extra;
                                                    }
                                                    item.setTitle(subValue);
                                                }
                                                items.add(item);
                                            }
                                        } else if (type.equalsIgnoreCase(KeyValue2.decodeXor(""))) {
                                            ArrayList goodsCodes = JsonUtils.getArrayList(contentItem, KeyValue2.decodeXor(""));
                                            if (goodsCodes != null && goodsCodes.size() > 0) {
                                                String[] codes = new String[goodsCodes.size()];
                                                for (int j = 0; j < goodsCodes.size(); j++) {
                                                    codes[j] = (String) goodsCodes.get(j);
                                                }
                                                new getRecommendGoodsInfoReview().execute(codes);
                                            }
                                        }
                                    }
                                    // keep at least one empty text item in the editor
                                    if (items.size() == 0) {
                                        ApiResponse item = new ApiResponse();
                                        item.setResultCode(RESULT_CODE_COMMENT);
                                        item.setTitle("");
                                        items.add(0, item);
                                    }
                                    FragmentTPPostingReview review = FragmentTPPostingReview.this;
                                    // The adapter is replaced only when the posting has contents;
                                    // otherwise the current one stays.
                                    setPostingAdapter(review, new PostingItemAdapter(review, getHostContext(review), items));
                                    getPostingAdapter(review).setEditState(true, focusIndex);
                                    getItemRecyclerView(review).setAdapter(getPostingAdapter(review));
                                    getSubmitButton(review).setEnabled(true);
                                    getSubmitButton(review).setTextColor(getResources().getColor(R.color.btn_next_enable));
                                    goodLayout.setVisibility(View.VISIBLE);
                                    noGoodLayout.setVisibility(View.GONE);
                                    getButtonLayout(review).setVisibility(View.GONE);
                                    getItemRecyclerView(review).setVisibility(View.VISIBLE);
                                }
                            }
                            return;
                        }
                        String message = JsonUtils.getString(result, KeyValue2.decodeXor(""));
                        String errorMessage = AppUtil.isEmpty(message)
                                ? getString(R.string.tp_msg_err_edit_no_content) : message;
                        new DialogHelper().showMessage(getHostContext(FragmentTPPostingReview.this), errorMessage);
                    }
                }

                @Override
                public void HM_EXCEPTION(String message) {
                }
            };
        }
        HttpRequester.getInstanceWithActivity(getActivity()).showProgress = true;
        HttpRequester.getInstanceWithActivity(getActivity()).request(getActivity(), detailTask,
                new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingNo).toString(), 2, 0, null, "", false, false);
    }

    /** Inserts a link item after the focused item, or in place of an empty text item. */
    private void addEditItem(String linkUrl, String title, String thumbnail) {
        // Link items use RESULT_CODE_GOODS, the same kind as goods. A caret at 0 places the link
        // before the focused row; any other position places it after.
        if (postingAdapter == null) {
            return;
        }
        int position = postingAdapter.getFocusedPosition();
        ApiResponse focusItem = postingAdapter.getItem(position);
        if (focusItem == null) {
            return;
        }
        int cursor = -1;
        boolean replaceFocus = false;
        if (focusItem.getResultCode() == RESULT_CODE_COMMENT) {
            if (AppUtil.isEmpty(focusItem.getTitle())) {
                String text = postingAdapter.getEditingText();
                if (!AppUtil.isEmpty(text)) {
                    focusItem.setTitle(text);
                    postingAdapter.setItem(position, focusItem);
                    postingAdapter.notifyItemChanged(position);
                } else {
                    replaceFocus = true;
                }
            }
            cursor = postingAdapter.getSelectionStart();
        }
        ApiResponse linkItem = new ApiResponse();
        linkItem.setResultCode(RESULT_CODE_GOODS);
        linkItem.setMessage(linkUrl);
        linkItem.setTitle(title);
        if (!AppUtil.isEmpty(thumbnail)) {
            linkItem.setUrl(thumbnail);
        }
        if (replaceFocus) {
            postingAdapter.setItem(position, linkItem);
            postingAdapter.setFocusedPosition(position);
            postingAdapter.notifyItemChanged(position);
            return;
        }
        if (cursor == 0) {
            postingAdapter.insertItem(position, linkItem);
        } else {
            postingAdapter.insertItem(position + 1, linkItem);
        }
        int lastIndex = postingAdapter.getItemCount() - 1;
        // The redraw count never goes below 1.
        postingAdapter.notifyItemRangeChanged(position + 1, lastIndex <= 0 ? 1 : lastIndex);
    }

    /** The good picked was already reviewed: offers to keep the posting on the device, then opens that review. */
    private void openPostingDetail(String postingId) {
        // Both answers open the review of the picked good and close this screen; only the first
        // writes the draft to slot 1. Without a good, an adapter or items, the review opens at
        // once.
        final String url = new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingId).toString();
        if (goodInfo != null && postingAdapter != null) {
            final ArrayList<ApiResponse> items = postingAdapter.getItems();
            if (items != null && items.size() > 0) {
                DialogHelper dialog = new DialogHelper();
                dialog.showAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_temporary_save),
                        getString(R.string.tp_cancel_compose));
                dialog.setChoiceListener(new DialogClickListener() {
                    @Override
                    public void onClickPositiveButton(DialogInterface di) {
                        String goodsCode = getGoodInfo(FragmentTPPostingReview.this).getGoodsCode();
                        String rate = Integer.toString((int) (getRating(FragmentTPPostingReview.this) * 2));
                        String content = getContentEdit(FragmentTPPostingReview.this).getText().toString();
                        ArrayList<String> goodsCodes = new ArrayList<>();
                        for (int i = 0; i < getGoodInfoList(FragmentTPPostingReview.this).size(); i++) {
                            String code = ((TPGoodInfo) getGoodInfoList(FragmentTPPostingReview.this).get(i)).getGoodsCode();
                            if (!AppUtil.isEmpty(code)) {
                                goodsCodes.add(code);
                            }
                        }
                        String draftJson = JsonUtils.buildDraftJson(PaymentUtil.decodeLiteral(""), goodsCode, content, items, goodsCodes, rate,
                                getCategoryCode(FragmentTPPostingReview.this), getWriterId(FragmentTPPostingReview.this));
                        AppUtil.writeFile(getHostContext(FragmentTPPostingReview.this), 1, draftJson);
                        di.cancel();
                        startPostingDetail(url);
                        refreshReview(FragmentTPPostingReview.this);
                    }

                    @Override
                    public void onClickNegativeButton(DialogInterface di) {
                        di.cancel();
                        startPostingDetail(url);
                        refreshReview(FragmentTPPostingReview.this);
                    }
                });
                return;
            }
        }
        startPostingDetail(url);
        closeFragment();
    }

    /** Fills the recommended goods with the goods of the response whose codes appear in the given array. */
    private void handleFileList(String json, JsonArray codes) {
        // Example: requested codes [B, A] with a reply holding A and B give goodInfoList [B, A];
        // codes absent from the reply are skipped. The list is emptied first even if nothing
        // matches, and the badge is updated only when at least one good was found.
        JsonArray goodsArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray(KeyValue2.decodeXor(""));
        if (goodsArray == null || goodsArray.size() <= 0) {
            return;
        }
        goodInfoList.clear();
        for (int i = 0; i < codes.size(); i++) {
            JsonElement codeElement = codes.get(i);
            String code = codeElement == null ? null : codeElement.getAsString();
            if (AppUtil.isEmpty(code)) {
                continue;
            }
            for (int j = 0; j < goodsArray.size(); j++) {
                JsonObject goods = goodsArray.get(j).getAsJsonObject();
                String goodsCode = goods.get(KeyValue2.decodeXor("")).getAsString();
                if (code.equalsIgnoreCase(goodsCode) && !AppUtil.isEmpty(goodsCode)) {
                    TPGoodInfo info = new TPGoodInfo();
                    info.setGoodsCode(goodsCode);
                    info.setBrandName(goods.get(KeyValue2.decodeXor("")).getAsString());
                    info.setGoodsName(goods.get(KeyValue2.decodeXor("")).getAsString());
                    info.setGoodsPrice(goods.get(KeyValue2.decodeXor("")).getAsString());
                    // Image and link URLs get a prefix constant in front of the reply's value.
                    info.setImageUrl(KeyValue2.decodeXor("") + goods.get(KeyValue2.decodeXor("")).getAsString());
                    info.setLinkUrl(KeyValue2.decodeXor("") + goods.get(KeyValue2.decodeXor("")).getAsString());
                    goodInfoList.add(info);
                    break;
                }
            }
        }
        if (goodInfoList.size() > 0) {
            countTextView.setText(Integer.toString(goodInfoList.size()));
            countTextView.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
        }
    }
}
