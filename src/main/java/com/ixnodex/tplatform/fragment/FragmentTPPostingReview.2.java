package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppModels;
import app.util.AppUtil;
import app.util.ConfirmClickListener;
import app.util.DialogHelper;
import app.util.FileEntry;
import app.util.JsonUtils;
import app.util.ModeConstants;
import app.util.ApiResponse;
import app.util.PostingItemAdapter;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FragmentTPPostingReview extends SHBaseFragment {

    private static final int RESULT_CODE_COMMENT = 1;

    private static final int RESULT_CODE_PHOTO = 2;

    private static final int RESULT_CODE_VIDEO = 3;

    private static final int RESULT_CODE_GOODS = 4;

    private Context context;

    /**
     * Review subject input
     */
    private EditText contentEdit;

    private RecyclerView itemRecyclerView;

    private PostingItemAdapter postingAdapter;

    private Button saveButton;

    private Button submitButton;

    private TextView counterText;

    private TextView brandView;

    private ProgressBar uploadProgressBar;

    private RelativeLayout progressLayout, bottomLayout;

    private LinearLayout buttonLayout,footerLayout,attachmentLayout;

    private RatingBar ratingBar;

    private float rating;

    private int counter;

    public TippingUploadAsyncTask uploadTask;

    private void initViews() {
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_review);

        counterText = (TextView) findViewById(R.id.text_upload_count_in_review);

        brandView = (TextView) findViewById(R.id.text_upload_size_in_review);

        bottomLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_step01);

        buttonLayout = (LinearLayout) findViewById(R.id.text_tp_no_review_contents);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppUtil.isEmpty(getSubjectEdit(FragmentTPPostingReview.this).getText().toString())) {
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(true);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_enable));
                } else {
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(false);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_disable));
                }

                getLoadingLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getPhotoList(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                getPhotoList(FragmentTPPostingReview.this).requestFocus();
            }
        });

        uploadProgressBar = (ProgressBar) findViewById(R.id.progress_upload_in_review);

        contentEdit = (EditText) findViewById(R.id.edit_tp_posting_review_subject);


        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getSubjectEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showKeyboard(getAppContext(FragmentTPPostingReview.this), getSubjectEdit(FragmentTPPostingReview.this));
                        }
                    }, 100);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getSubjectEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.hideKeyboard(getAppContext(FragmentTPPostingReview.this), getSubjectEdit(FragmentTPPostingReview.this));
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

                if (editable.length() > 0) {

                    if (getSubjectEdit(FragmentTPPostingReview.this).isFocused()) {
                        if (getSubjectEdit(FragmentTPPostingReview.this).getText().toString().trim().length() > 80) {
                            getSubjectEdit(FragmentTPPostingReview.this).setText(editable.toString().substring(0, 80));
                            String searchStr = getSubjectEdit(FragmentTPPostingReview.this).getText().toString();
                            if (searchStr.length() == 80) {
                                getSubjectEdit(FragmentTPPostingReview.this).setSelection(searchStr.length());
                            }
                            String ratingMsg = getString(R.string.tp_msg_over_subject_posting);
                            AppUtil.showToast(getActivity(), ratingMsg);
                        }
                    }

                    if (getLoadingLayout(FragmentTPPostingReview.this).isShown()) {
                        return;
                    }
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(true);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_enable));
                } else {
                    getSaveButton(FragmentTPPostingReview.this).setEnabled(false);
                    getSaveButton(FragmentTPPostingReview.this).setTextColor(getResources().getColor(R.color.btn_next_disable));

                }

                // Remove every occurrence of the filtered character
                for (int i = editable.length(); i > 0; i--) {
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


        Button prevButton = (Button) findViewById(R.id.btn_tp_posting_prev_step01);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goBackToStepOne(FragmentTPPostingReview.this);
            }
        });

        submitButton = (Button) findViewById(R.id.btn_tp_posting_next_step01);

        submitButton.setText(R.string.tp_next);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getGoodInfo(FragmentTPPostingReview.this) == null) {

                    DialogHelper dialog = new DialogHelper();
                    dialog.showConfirmWithListener(getAppContext(FragmentTPPostingReview.this), getString(R.string.tp_msg_search_goods));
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
                    dialog.showConfirmWithListener(getAppContext(FragmentTPPostingReview.this), getString(R.string.tp_msg_select_rating));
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

                if (!AppUtil.isEmpty(getPostingData(FragmentTPPostingReview.this)) && !JsInterface.decodeString("").equalsIgnoreCase(getPostingData(FragmentTPPostingReview.this))) {
                    getPhotoList(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                }

            }
        });

        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        ImageView backButton = (ImageView) findViewById(R.id.btn_tp_posting_prev_step02);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                refreshUploadState(FragmentTPPostingReview.this);
            }
        });

        saveButton = (Button) findViewById(R.id.btn_tp_posting_save_step02);
        saveButton.setText(R.string.tp_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSubjectEdit(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.hideKeyboard(getAppContext(FragmentTPPostingReview.this), getSubjectEdit(FragmentTPPostingReview.this));
                    }
                }, 80);

                getPhotoList(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.hideKeyboard(getAppContext(FragmentTPPostingReview.this), getPhotoList(FragmentTPPostingReview.this));
                    }
                }, 100);

                if (ECUtil.isStoragePermissionDenied(getAppContext(FragmentTPPostingReview.this))) {
                    setPendingUpdate(FragmentTPPostingReview.this, false);
                }

                if (!isHasDraft(FragmentTPPostingReview.this)) {
                    showStorageWritePermission();
                } else {
                    saveData();
                }


            }
        });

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

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(1).setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(2).setColorFilter(0xffeb4869, PorterDuff.Mode.SRC_ATOP);

        initReviewStep01();

        initReviewStep02();

        ratingBar.setNumStars(5);
        ratingBar.setRating(0);
        ratingBar.setStepSize(1);
        textviewRatingbarGood.setText("");

        rating = 0;


        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_review);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getRatingLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);

                if (isFlagged(FragmentTPPostingReview.this)) {
                    if (!AppUtil.isEmpty(getPostingId(FragmentTPPostingReview.this))) {

                        FileEntry fileEntry = (FileEntry) getPendingItems(FragmentTPPostingReview.this).get(getUploadIndex(FragmentTPPostingReview.this));

                        String filePath = fileEntry.getFilePath();

                        getImageAdapter(FragmentTPPostingReview.this).updateItem(getPostingId(FragmentTPPostingReview.this), filePath);
                    }
                } else {
                    if (!AppUtil.isEmpty(getPostingId(FragmentTPPostingReview.this))) {
                        FileEntry fileEntry = (FileEntry) getImageItems(FragmentTPPostingReview.this).get(getUploadIndex(FragmentTPPostingReview.this));
                        String filePath = fileEntry.getFilePath();

                        getImageAdapter(FragmentTPPostingReview.this).updateItem(getPostingId(FragmentTPPostingReview.this), filePath);
                    }
                }

                reloadItems(FragmentTPPostingReview.this);

                refreshDisplay(FragmentTPPostingReview.this);
                getRatingLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);

                uploadTask.cancel(true);

                setSelectedIndex(FragmentTPPostingReview.this, 0);
                getImageItems(FragmentTPPostingReview.this).clear();
                getPendingItems(FragmentTPPostingReview.this).clear();

                setFlagged(FragmentTPPostingReview.this, false);
            }
        });

        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
    }

    public static void refreshReview (FragmentTPPostingReview self){


        self.closeFragment();


    }

    public static int nextCounter (FragmentTPPostingReview self){

        return self.counter++;

    }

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

            if (!AppUtil.isEmpty(rate)) {
                float ratingData = Float.parseFloat(rate);
                ratingBar.setRating((float) (ratingData / 2));
            }

            ArrayList<ApiResponse> results = new ArrayList<>();

            int lastCommnetInputPosition = 0;
            for (int index = 0; index < items.size(); index++) {
                HashMap<String, Object> target = (HashMap<String, Object>) items.get(index);

                String dataType = JsonUtils.getString(target, ModeConstants.decode(""));

                if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Text
                    ApiResponse data1 = new ApiResponse();
                    data1.setResultCode(RESULT_CODE_COMMENT);
                    data1.setTitle(JsonUtils.getString(target, ModeConstants.decode("")));
                    results.add(data1);
                    lastCommnetInputPosition = index;
                } else if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Photo
                    ApiResponse data2 = new ApiResponse();
                    data2.setResultCode(RESULT_CODE_PHOTO);
                    HashMap<String, Object> image = JsonUtils.getMap(target, ModeConstants.decode(""));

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

                        data2.setMessage(filePath);
                        data2.setErrorMessage(description);

                        if (ModeConstants.decode("").equalsIgnoreCase(state)) {
                            data2.setSuccess(true);
                        } else if (AppModels.xorDecode("").equalsIgnoreCase(state)) {
                            data2.setSuccess(false);
                        } else {
                            data2.setSuccess(false);
                        }

                        if (!filePath.contains(ModeConstants.decode("")) && !filePath.contains(AppModels.xorDecode(""))) {
                            File targetFile = new File(filePath);
                            long fileSize = targetFile.length();
                            data2.setTimestamp(fileSize);
                            postingAdapter.adjustPhotoSize(fileSize, true);
                        }
                        results.add(data2);

                    }

                } else if (dataType.equalsIgnoreCase(ModeConstants.decode(""))) {
                    // Video
                    ApiResponse data4 = new ApiResponse();
                    data4.setResultCode(RESULT_CODE_VIDEO);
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

                        data4.setMessage(filePath);
                        data4.setErrorMessage(description);

                        if (AppModels.xorDecode("").equalsIgnoreCase(state)) {
                            data4.setSuccess(true);
                        } else if (ModeConstants.decode("").equalsIgnoreCase(state)) {
                            data4.setSuccess(false);
                        } else {
                            data4.setSuccess(false);
                        }

                        if (!filePath.contains(AppModels.xorDecode("")) && !filePath.contains(ModeConstants.decode(""))) {
                            File targetFile = new File(filePath);
                            long fileSize = targetFile.length();
                            data4.setTimestamp(fileSize);
                            postingAdapter.adjustPhotoSize(fileSize, true);

                            MediaPlayer mp = new MediaPlayer();
                            mp.setDataSource(filePath);
                            mp.prepare();
                            int duration = mp.getDuration();
                            data4.setUserName(String.valueOf(duration / 1000));
                            data4.setPaging(String.valueOf(mp.getVideoWidth()), String.valueOf(mp.getVideoHeight()));
                        }

                        results.add(data4);
                    }
                } else if (dataType.equalsIgnoreCase(AppModels.xorDecode(""))) {
                    // Goods
                    ApiResponse data5 = new ApiResponse();
                    data5.setResultCode(RESULT_CODE_GOODS);
                    HashMap<String, Object> product = JsonUtils.getMap(target, ModeConstants.decode(""));
                    if (product != null && product.size() > 0) {

                        String message = JsonUtils.getString(product, AppModels.xorDecode(""));

                        String url = JsonUtils.getString(product, ModeConstants.decode(""));

                        if (!AppUtil.isEmpty(url)) {
                            data5.setUrl(url);
                            String title = JsonUtils.getString(product, AppModels.xorDecode(""));

                            if (!AppUtil.isEmpty(title)) {
                                data5.setTitle(title);
                            } else {
                                data5.setTitle("");
                            }
                        } else {
                            data5.setMessage(message);
                        }
                        results.add(data5);
                    }

                } else if (dataType.equalsIgnoreCase(ModeConstants.decode(""))) {
                    // Recommended goods
                    ArrayList<String> retailerNameList = JsonUtils.getArrayList(target, AppModels.xorDecode(""));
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

            if (postingAdapter != null) {
                postingAdapter = null;
            }

            // No results
            if (results.size() == 0) {
                ApiResponse emptyData = new ApiResponse();
                emptyData.setResultCode(RESULT_CODE_COMMENT);
                emptyData.setTitle("");

                results.add(0, emptyData);
            }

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

}
