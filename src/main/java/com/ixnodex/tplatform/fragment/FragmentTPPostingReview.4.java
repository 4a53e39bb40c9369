package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import com.ixnodex.tplatform.model.TPGoodInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import app.util.ApiResponse;
import app.util.AppUtil;
import app.util.ConfirmClickListener;
import app.util.DialogClickListener;
import app.util.DialogHelper;
import app.util.FileCache;
import app.util.FileEntry;
import app.util.HttpRequester;
import app.util.JsonUtils;
import app.util.PostingItemAdapter;
import app.util.RequestCallback;
import app.util.ServerConfig;
import app.util.StringDecoder;
import app.util.TextDecoder;
import app.util.TitledValue;

/**
 * 글 작성 > 내용/상품/사진 입력 화면
 */
public class FragmentTPPostingReview extends SHBaseFragment {
    private Button submitButton;
    private LinearLayout footerLayout;
    private RequestCallback checkTask;                                           // 작성한 글 정보 확인 요청
    private Context context;
    private String draftId;
    private long lastTimestamp;
    private RelativeLayout bottomLayout;
    private RequestCallback saveTask;
    private String pendingUrl;
    private TPGoodInfo goodInfo;
    private RelativeLayout progressLayout;
    private LinearLayout buttonLayout;
    private RatingBar ratingBar;
    private FileCache fileCache;
    private EditText contentEdit;                                               // 글 내용 입력란
    private RecyclerView itemRecyclerView;
    private Button saveButton;
    private PostingItemAdapter postingAdapter;
    private TextView counterText;
    private boolean allowReload;
    private int displayCount;
    private String postingId;
    private String categoryCode;
    private String writerId;
    private String pendingFileName;
    private int currentIndex;
    private long totalSize;
    private long uploadedSize;
    private long maxSize;
    // 업로드를 위해 선택된 사진 및 동영상 콘텐츠 정보 목록
    private ArrayList<FileEntry> imageItems;
    private ArrayList<FileEntry> videoItems;
    private ArrayList<TitledValue> keywordItems;
    private int selectedIndex;
    private long accumulatedSize;

    /**
     * 사용자가 작성한 글 정보를 서버에 확인 요청한 후 요약 화면으로 이동한다.
     */
    private void submitPosting() {
        ArrayList listPostingItem = postingAdapter.getItems();
        String content = contentEdit.getText().toString();
        if (AppUtil.isEmpty(content)) {
            new DialogHelper().showMessage(context, getString(R.string.tp_msg_empty_subject));
            return;
        }
        if (listPostingItem != null && listPostingItem.size() > 0) {
            String params = JsonUtils.buildItemsJson(TextDecoder.decode(""), "", content, listPostingItem, categoryCode, writerId);
            if (AppUtil.isEmpty(params)) {
                return;
            }
            if (checkTask == null) {
                checkTask = new RequestCallback(context) {
                    @Override
                    public void HM_EXCEPTION(String message) {
                        new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                new StringBuilder()
                                .insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
                                .append(StringDecoder.decode("")).toString());
                    }

                    @Override
                    public void process() {
                        HashMap map = JsonUtils.getMap(hm, AppUtil.decodeLiteral(""));
                        if (map != null && map.size() > 0) {
                            Integer resultCode = JsonUtils.getInteger(map, AppUtil.decodeLiteral(""));
                            if (resultCode.intValue() == 200) {
                                FragmentTPPostingReview.buildMediaItemsFrom(FragmentTPPostingReview.this, listPostingItem);
                                if (FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this).size() > 0) {
                                    // 업로드 네트워크 환경 설정 확인
                                    String networkSetting = SPUtil.getSharedPreference(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                            StringDecoder.decode(""), AppUtil.decodeLiteral(""));
                                    if (StringDecoder.decode("").equalsIgnoreCase(networkSetting)) {
                                        try {
                                            Context applicationContext = FragmentTPPostingReview.this.getApplicationContext();
                                            if (((WifiManager) (applicationContext == null ? context
                                                    : applicationContext).getSystemService(AppUtil.decodeLiteral("")))
                                                    .getConnectionInfo().getSupplicantState()
                                                    != SupplicantState.COMPLETED) {
                                                new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                                        FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_wifi));
                                                return;
                                            }
                                        } catch (Exception e1) {}
                                    }
                                }
                                // 대표 컨텐츠 선정 유무 확인
                                if (FragmentTPPostingReview.checkHasMediaItems(FragmentTPPostingReview.this, listPostingItem)
                                        && !FragmentTPPostingReview.getPostingData(FragmentTPPostingReview.this).hasRepresentativeMedia()) {
                                    new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                            FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_represent_item));
                                    return;
                                }
                                FragmentTPPostingReview.refreshSummary(FragmentTPPostingReview.this);
                                return;
                            }
                            if (resultCode.intValue() == 450) {
                                // 금지단어포함
                                String bannedMessage = new StringBuilder()
                                        .insert(0,
                                        FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01))
                                        .append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02))
                                        .append(JsonUtils.getString(map, StringDecoder.decode("")))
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
                                    .append(AppUtil.decodeLiteral("")).toString());
                            return;
                        }
                        new DialogHelper().showMessage(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                                new StringBuilder()
                                .insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
                                .append(StringDecoder.decode("")).toString());
                    }
                };
            }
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
        if (imageItems.size() == 0) {
            uploadVideos();
            return;
        }
        currentIndex = 0;
        FileEntry entry = imageItems.get(0);
        String fileName = entry.getFilePath();
        if (AppUtil.isEmpty(fileName)) {
            clearUploadLists();
            resetUploadState();
            progressLayout.setVisibility(8);
            new DialogHelper().showMessage(context,
                    new StringBuilder().insert(0, getString(R.string.tp_msg_err_upload_no_file))
                    .append(TextDecoder.decode("")).toString());
            return;
        }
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
        review.refreshView();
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
        if (!canRestoreDraft()) {
            return;
        }
        String savedJson = AppUtil.readFile(context, 1);
        if (AppUtil.isEmpty(savedJson)) {
            return;
        }
        try {
            LinkedHashMap<String, Object> map = JsonUtils.toMap(savedJson);
            String goodsCode = JsonUtils.getString(map, TextDecoder.decode(""));
            String content = JsonUtils.getString(map, StringDecoder.decode(""));
            String rating = JsonUtils.getString(map, TextDecoder.decode(""));
            ArrayList contentList = JsonUtils.getList(map, StringDecoder.decode(""));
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
                ratingBar.setRating(parseFloat / 2.0F);
            }
            ArrayList<ApiResponse> items = new ArrayList<>();
            int i = 0;
            int textIndex = 0;
            while (true) {
                int size = contentList.size();
                String value = "";
                if (i >= size) {
                    break;
                }
                HashMap contentMap = (HashMap) contentList.get(i);
                String contentType = JsonUtils.getString(contentMap, TextDecoder.decode(""));
                if (contentType.equalsIgnoreCase(StringDecoder.decode(""))) {
                    // 텍스트
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(1);
                    item.setMessage(JsonUtils.getString(contentMap, TextDecoder.decode("")));
                    items.add(item);
                    textIndex = i;
                } else if (contentType.equalsIgnoreCase(StringDecoder.decode(""))) {
                    // 사진
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(2);
                    HashMap detailMap = JsonUtils.getMap(contentMap, TextDecoder.decode(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, StringDecoder.decode(""));
                        String thumbnailPath = JsonUtils.getString(detailMap, TextDecoder.decode(""));
                        String representative = JsonUtils.getString(detailMap, StringDecoder.decode(""));
                        if (!AppUtil.isEmpty(thumbnailPath)) {
                            value = thumbnailPath;
                        }
                        item.setFilePath(path);
                        item.setThumbnail(value);
                        if (TextDecoder.decode("").equalsIgnoreCase(representative)) {
                            item.setRepresentative(true);
                        } else if (StringDecoder.decode("").equalsIgnoreCase(representative)) {
                            item.setRepresentative(false);
                        } else {
                            item.setRepresentative(false);
                        }
                        if (!path.contains(TextDecoder.decode("")) && !path.contains(StringDecoder.decode(""))) {
                            long length = new File(path).length();
                            item.setFileSize(length);
                            postingAdapter.addFileSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(TextDecoder.decode(""))) {
                    // 동영상
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(3);
                    HashMap detailMap = JsonUtils.getMap(contentMap, StringDecoder.decode(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, TextDecoder.decode(""));
                        String thumbnailPath = JsonUtils.getString(detailMap, StringDecoder.decode(""));
                        String representative = JsonUtils.getString(detailMap, TextDecoder.decode(""));
                        if (!AppUtil.isEmpty(thumbnailPath)) {
                            value = thumbnailPath;
                        }
                        item.setFilePath(path);
                        item.setThumbnail(value);
                        if (StringDecoder.decode("").equalsIgnoreCase(representative)) {
                            item.setRepresentative(true);
                        } else if (TextDecoder.decode("").equalsIgnoreCase(representative)) {
                            item.setRepresentative(false);
                        } else {
                            item.setRepresentative(false);
                        }
                        if (!path.contains(StringDecoder.decode("")) && !path.contains(TextDecoder.decode(""))) {
                            long length = new File(path).length();
                            item.setFileSize(length);
                            postingAdapter.addFileSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(StringDecoder.decode(""))) {
                    // 상품
                    ApiResponse item = new ApiResponse();
                    item.setResultCode(4);
                    HashMap detailMap = JsonUtils.getMap(contentMap, TextDecoder.decode(""));
                    if (detailMap != null && detailMap.size() > 0) {
                        String path = JsonUtils.getString(detailMap, StringDecoder.decode(""));
                        String goodsId = JsonUtils.getString(detailMap, TextDecoder.decode(""));
                        if (!AppUtil.isEmpty(goodsId)) {
                            item.setGoodsCode(goodsId);
                            String goodsName = JsonUtils.getString(detailMap, StringDecoder.decode(""));
                            if (!AppUtil.isEmpty(goodsName)) {
                                value = goodsName;
                            }
                            item.setMessage(value);
                        } else {
                            item.setFilePath(path);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(TextDecoder.decode(""))) {
                    // 추천 상품
                    ArrayList goodsCodes = JsonUtils.getList(contentMap, StringDecoder.decode(""));
                    if (goodsCodes != null && goodsCodes.size() > 0) {
                        String[] codes = new String[goodsCodes.size()];
                        for (int i2 = 0; i2 < goodsCodes.size(); i2++) {
                            codes[i2] = (String) goodsCodes.get(i2);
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
                item.setMessage("");
                items.add(0, item);
            }
            (postingAdapter = new PostingItemAdapter(this, context, items)).setMode(0);
            postingAdapter.setFocusedItem(true, textIndex);
            itemRecyclerView.setAdapter(postingAdapter);
            buttonLayout.setVisibility(8);
            itemRecyclerView.setVisibility(0);
            itemRecyclerView.requestFocus();
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    /**
     * 화면 종료 요청 처리 (작성 중인 내용이 있으면 저장 여부 확인)
     */
    private void confirmExit() {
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
                        if (item.getResultCode() == 1) {
                            // 입력 중인 텍스트 반영
                            String editingText = this.postingAdapter.getFocusedText();
                            String savedText = item.getMessage();
                            if (!AppUtil.isEmpty(editingText)) {
                                if (!editingText.equalsIgnoreCase(savedText) || AppUtil.isEmpty(savedText)) {
                                    item.setMessage(editingText);
                                }
                            } else if (!AppUtil.isEmpty(savedText)) {
                                item.setMessage(savedText);
                            }
                            this.postingAdapter.setItem(position, item);
                            this.postingAdapter.notifyItemChanged(position);
                        } else {
                            this.postingAdapter.notifyItemChanged(position);
                        }
                    }
                    ArrayList listPostingItem = this.postingAdapter.getItems();
                    if (listPostingItem != null && listPostingItem.size() > 0) {
                        if (AppUtil.isEmpty(postingId)) {
                            DialogHelper dialog = new DialogHelper();
                            dialog.showChoiceWithListener(context, getString(R.string.tp_msg_save_posting),
                                    getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
                            dialog.setChoiceListener(new DialogClickListener() {
                                @Override
                                public void onClickNegativeButton(DialogInterface di) {
                                    di.cancel();
                                    FragmentTPPostingReview.finishScreen(FragmentTPPostingReview.this);
                                }

                                @Override
                                public void onClickPositiveButton(DialogInterface di) {
                                    di.cancel();
                                    // 작성 중인 글을 기기에 임시 저장
                                    String goodsCode = FragmentTPPostingReview.getGoodInfo(FragmentTPPostingReview.this).getGoodsCode();
                                    String rating = Integer.toString((int) FragmentTPPostingReview.getRating(FragmentTPPostingReview.this)
                                            * 2);
                                    String content = FragmentTPPostingReview.getContentEdit(FragmentTPPostingReview.this).getText()
                                            .toString();
                                    ArrayList<String> goodsCodes = new ArrayList<>();
                                    for (int i1 = 0; i1
                                            < FragmentTPPostingReview.getRecommendGoods(FragmentTPPostingReview.this).size(); i1++) {
                                        String code = ((TPGoodInfo) FragmentTPPostingReview.getRecommendGoods(FragmentTPPostingReview.this)
                                                .get(i1)).getGoodsCode();
                                        if (!AppUtil.isEmpty(code)) {
                                            goodsCodes.add(code);
                                        }
                                    }
                                    String draftJson = JsonUtils.buildDraftJson(PaymentUtil.decodeLiteral(""), goodsCode, content, listPostingItem, goodsCodes, rating,
                                            FragmentTPPostingReview.getCategoryCode(FragmentTPPostingReview.this),
                                            FragmentTPPostingReview.getWriterId(FragmentTPPostingReview.this));
                                    AppUtil.writeFile(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1, draftJson);
                                    FragmentTPPostingReview.finishScreen(FragmentTPPostingReview.this);
                                }
                            });
                            return;
                        }
                        DialogHelper dialog = new DialogHelper();
                        dialog.showChoiceWithListener(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_ok),
                                getString(zenridor.beauty.R.string.tp_cancel));
                        dialog.setChoiceListener(new DialogClickListener() {
                            @Override
                            public void onClickNegativeButton(DialogInterface di) {
                                di.cancel();
                            }

                            @Override
                            public void onClickPositiveButton(DialogInterface di) {
                                di.cancel();
                                FragmentTPPostingReview.finishScreen(FragmentTPPostingReview.this);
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

    public static String getDraftId(FragmentTPPostingReview review) {
        return review.draftId;
    }

    public static ArrayList getVideoItems(FragmentTPPostingReview review) {
        return review.videoItems;
    }

    public static long addAccumulatedSize(FragmentTPPostingReview review, long size) {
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
        JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray(StringDecoder.decode(""));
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
}
