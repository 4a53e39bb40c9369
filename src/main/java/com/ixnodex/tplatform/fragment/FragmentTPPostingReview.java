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

public class FragmentTPPostingReview extends SHBaseFragment {

    private Context context;
    private ProgressBar uploadProgressBar;
    private String imageKey = "", bucketValue = "";
    private RecyclerView itemRecyclerView;
    private PostingItemAdapter postingAdapter;
    private LinearLayout footerLayout;
    private RelativeLayout progressLayout;
    private EditText contentEdit;
    private TextView textView;
    private boolean permissionGranted = true, allowReload = true;
    private ImageView firstPhotoView;
    private ImageView emptyIcon;
    private LinearLayout attachmentLayout;
    private LinearLayout keywordLayout;

    private int rating2 = 1;

    private RatingBar ratingBar; // 별점
    private float rating;

    private ArrayList<TitledValue> keywordItems = new ArrayList<TitledValue>();
    private boolean pendingPost = false;

    private String keywordValue = "", goodCode = "";
    private ArrayList<FileEntry> videoItems = new ArrayList<FileEntry>();
    private ArrayList<FileEntry> imageItems = new ArrayList<FileEntry>();

    private TextView categoryView, brandView;
    private TextView descriptionView;
    private TPGoodInfo goodInfo;
    private Button submitButton;
    private String writerId = "";

    private String postingMode;
    private long accumulatedSize = 0;
    private int counter = 0;
    private ArrayList<TPGoodInfo> goodInfoList = new ArrayList<TPGoodInfo>();

    private boolean flagged;
    private int selectedIndex = -1;

    private LinearLayout contentLayout2;
    private int currentIndex = -1;
    private long imageSizeBase = 0, imageDoneBytes = 0;
    private long uploadedSize = 0;
    private String pendingFileName, goodNo;
    private RelativeLayout contentLayout;
    private TextView countTextView;
    private LinearLayout bottomLayout2;
    private RelativeLayout selectGoodLayout;
    private RelativeLayout changeGoodLayout;
    private RelativeLayout bottomLayout;
    private Button saveButton;
    private long lastTimestamp;
    private long imageDoneCount = 1;
    private long videoDoneBytes = 0;
    private long videoTotalBytes = 0;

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

    private FileCache fileUploader;
    private BroadcastReceiver refreshReceiver;
    private long pendingSize2 = 0;

    private long videoSize = 1;

    public TippingUploadAsyncTask uploadTask;

    public PermissionListener galleryPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionDenied(List<String> list) {
            FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, false);
        }

        @Override
        public void onPermissionGranted() {
            FragmentTPPostingReview.setPermissionGranted(FragmentTPPostingReview.this, true);
            Intent intent = new Intent(FragmentTPPostingReview.getContext3(FragmentTPPostingReview.this),
                    ActivityTPPhotoGallery.class);
            intent.putExtra(DialogHelper.xorString(""), true);
            FragmentTPPostingReview.this.startActivityForResult(intent, 20002);
        }
    };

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

    public static void proceedWithUpload(FragmentTPPostingReview fragmentTPPostingReview) {
        fragmentTPPostingReview.loadPostingDetail();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;

        imageKey = args.getString(ModeConstants.decode(""));
        bucketValue = args.getString(AppModels.xorDecode(""));
        pendingPost = args.getBoolean(ModeConstants.decode(""), false);

        if (pendingPost)
            return;

        postingMode = args.getString(AppModels.xorDecode(""));
        if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
            keywordValue = args.getString(AppModels.xorDecode(""));
        } else if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
            goodCode = args.getString(AppModels.xorDecode(""));
        }
        writerId = args.getString(ModeConstants.decode(""));
    }

    private void showInitialViews() {
        contentEdit.clearFocus();
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(getContext3(FragmentTPPostingReview.this), getSubjectEdit(FragmentTPPostingReview.this));
            }
        }, 70);

        itemRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideKeyboard(getContext3(FragmentTPPostingReview.this), getPhotoList(FragmentTPPostingReview.this));
            }
        }, 100);

        rating2 = 1;
        bottomLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        attachmentLayout.setVisibility(View.GONE);
    }

    private void resetUploadState2() {
        currentIndex = -1;
        pendingFileName = "";
        goodNo = "";
    }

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

    private void closeFragment() {
        finishFragment();
    }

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
                AppUtil.deleteFile(getContext3(FragmentTPPostingReview.this), 1);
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

    public static long getUploadedBytes(FragmentTPPostingReview fragmentTPPostingReview) {
        return fragmentTPPostingReview.lastTimestamp;
    }

    private void uploadNextFile() {
        if (videoItems.size() == 0) {
            syncSelectedItems(true);
        } else {
            currentIndex = 0;
            FileEntry photo = videoItems.get(currentIndex);
            String filePath = photo.getFilePath();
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

    public static void refreshView(FragmentTPPostingReview fragmentTPPostingReview) {
        fragmentTPPostingReview.submitPosting2();
    }

    public static int getUploadIndex(FragmentTPPostingReview fragmentTPPostingReview){
        return fragmentTPPostingReview.currentIndex;
    }
}
