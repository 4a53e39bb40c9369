package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PromptManager;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import app.util.AppUtil;
import app.util.AppModels;
import app.util.AppConstants;
import app.util.JsonUtils;
import app.util.PostingItemAdapter;
import app.util.ModeConstants;
import app.util.DialogClickListener;
import app.util.ApiResponse;
import app.util.DialogHelper;

public class FragmentTPPostingReview extends SHBaseFragment {

    private static final int REQ_CODE_PHOTO = 20002;
    private static final int REQ_CODE_VIDEO = 20003;
    private static final int REQ_CODE_LINK = 20004;
    private static final int REQ_CODE_GOOD_SELECT_STEP1 = 20000;
    private static final int REQ_CODE_GOOD_SELECT_STEP2 = 20001;

    private String goodCode;

    private String postingMode;
    private String draftId;

    private boolean pendingPost;

    private int step;
    private Context context;

    private LinearLayout emptyContentLayout;
    private LinearLayout reviewBottomLayout;

    private LinearLayout stepTwoLayout;

    private RelativeLayout progressLayout;
    private RelativeLayout stepOneLayout;

    private RecyclerView itemRecyclerView;

    private PostingItemAdapter postingAdapter;

    private ArrayList<TPGoodInfo> goodInfoList;

    private RelativeLayout selectGoodLayout;
    private RelativeLayout changeGoodLayout;

    private LinearLayout noGoodLayout;
    private RelativeLayout goodLayout;
    private ImageView goodImageView;
    private TextView goodBrandView;
    private TextView goodNameView;
    private TextView goodPriceView;
    private TextView countTextView;
    private ImageView emptyIcon;

    private Button submitButton;
    private Button nextButton;
    private EditText subjectEdit;
    private BroadcastReceiver backReceiver;

    private TPGoodInfo goodInfo;
    private float rating;

    public PermissionListener storageReadListener;
    public PermissionListener storageWriteListener;

    public static void handleStepOneBack(FragmentTPPostingReview review) {
        review.onStepOneBack();
    }

    public static int getStep(FragmentTPPostingReview review) {
        return review.step;
    }

    public void initReviewStep01() {
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
        noGoodLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_no_use);
        // Select good
        selectGoodLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_review_select_good);
        selectGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
                        FragmentTPSearchGoods.class);
                FragmentTPPostingReview.launchForResult2(FragmentTPPostingReview.this, intent, REQ_CODE_GOOD_SELECT_STEP1);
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
                Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
                        FragmentTPSearchGoods.class);
                FragmentTPPostingReview.startForResult(FragmentTPPostingReview.this, intent, REQ_CODE_GOOD_SELECT_STEP1);
            }
        });

    }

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
        reviewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this) == null) {
                    return;
                }
                int focusedPosition;
                int count = FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getItemCount();
                focusedPosition = count - 1;
                if (focusedPosition < 0) {
                    focusedPosition = 0;
                }
                ApiResponse response;
                response = FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getItem(focusedPosition);
                if (response != null && response.getResultCode() == 1) {
                    // The last item is text: move the focus onto it
                    if (FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).getFocusedPosition() != focusedPosition ||
                            getCurrentFocus() == FragmentTPPostingReview.getSubjectEdit(FragmentTPPostingReview.this)) {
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
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ECUtil.isStoragePermissionDenied(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this))) {
                    FragmentTPPostingReview.setStoragePermitted(FragmentTPPostingReview.this, false);
                }
                if (FragmentTPPostingReview.isStoragePermitted(FragmentTPPostingReview.this)) {
                    Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
                            ActivityTPPhotoGallery.class);
                    intent.putExtra(PromptManager.decode(""), true);
                    startActivityForResult(intent, REQ_CODE_PHOTO);
                } else {
                    showStorageReadPermission();
                }
            }
        });
        ImageButton videoButton = (ImageButton) findViewById(R.id.btn_tp_add_video_in_review);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ECUtil.isStoragePermissionDenied(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this))) {
                    FragmentTPPostingReview.setStoragePermitted(FragmentTPPostingReview.this, false);
                }
                if (FragmentTPPostingReview.isStoragePermitted(FragmentTPPostingReview.this)) {
                    Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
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
                Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
                        FragmentTPLinkUrl.class);
                FragmentTPPostingReview.launchPickerForResult(FragmentTPPostingReview.this, intent, REQ_CODE_LINK);
            }
        });
        RelativeLayout goodButton = (RelativeLayout) findViewById(R.id.btn_tp_add_good_in_review);
        goodButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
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
        if (requestCode == REQ_CODE_GOOD_SELECT_STEP1) {
            if (resultCode == Activity.RESULT_OK) {
                submitButton.setVisibility(View.VISIBLE);
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String jsonText = bundle.getString(ModeConstants.decode(""));
                if (AppUtil.isEmpty(jsonText)) {
                    return;
                }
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
                    LinkedHashMap<String, Object> map = JsonUtils.parseToMap(jsonText);
                    String name = JsonUtils.getString(map, AppModels.xorDecode(""));
                    String brand = JsonUtils.getString(map, ModeConstants.decode(""));
                    String desc = JsonUtils.getString(map, AppModels.xorDecode(""));
                    String price = JsonUtils.getString(map, ModeConstants.decode(""));
                    String imgPath = JsonUtils.getString(map, AppModels.xorDecode(""));
                    if (AppUtil.isEmpty(name)) {
                        return;
                    }
                    if (goodInfo == null) {
                        goodInfo = new TPGoodInfo();
                    }
                    goodInfo.setGoodsName(name);

                    if (!AppUtil.isEmpty(imgPath)) {
                        Picasso.with(context)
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
                    noGoodLayout.setVisibility(View.GONE);
                    goodLayout.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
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
                    if (isTotalSizeExceeded(mPhotoArray)) {
                        String fileSizeMessage = getString(R.string.tp_msg_over_upload_photo);
                        AppUtil.showToast(getActivity(), fileSizeMessage);
                        return;
                    }
                    addImages(mPhotoArray);
                    emptyContentLayout.setVisibility(View.GONE);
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
                if (isFileTooLarge(videoPath)) {
                    String fileSizeMessage = getString(R.string.tp_msg_over_upload_video);
                    AppUtil.showToast(getActivity(), fileSizeMessage);
                    return;
                }
                addVideo(videoPath);
                emptyContentLayout.setVisibility(View.GONE);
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
                addEditItem(linkUrl, title, desc);
                emptyContentLayout.setVisibility(View.GONE);
                itemRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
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
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate() {
        context = getContext();
        readArguments();
        initViews();
        initPhotoManager();
        registerBackReceiver();
        if ((!AppUtil.isEmpty(postingMode)) &&
                (!AppUtil.isEmpty(draftId) || !AppUtil.isEmpty(goodCode))) {
            if (AppModels.xorDecode("").equalsIgnoreCase(postingMode)) {
                requestPostingDetail(draftId);
            } else if (ModeConstants.decode("").equalsIgnoreCase(postingMode)) {
                new getGoodInfoReview().execute(goodCode);
            }
            changeGoodLayout.setVisibility(View.GONE);
        } else {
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

    public void saveData() {
        if (AppUtil.isEmpty(subjectEdit.getText().toString())) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_subject));
            return;
        }
        if (postingAdapter == null) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_content));
            return;
        }
        // Rating
        String value = Integer.toString((int) rating * 2);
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
        emptyContentLayout.setVisibility(View.VISIBLE);
        itemRecyclerView.setVisibility(View.GONE);
    }

    public void showStorageReadPermission() {
        TedPermission.with(context)
                .setPermissionListener(storageReadListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    public void showStorageWritePermission() {
        TedPermission.with(context)
                .setPermissionListener(storageWriteListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    private void registerBackReceiver() {
        backReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase(BR.decode(""))) {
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
}
