package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PromptManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.util.ApiResponse;
import app.util.AppModels;
import app.util.AppUtil;
import app.util.ConfirmClickListener;
import app.util.DialogClickListener;
import app.util.DialogHelper;
import app.util.FileCache;
import app.util.FileEntry;
import app.util.ModeConstants;
import app.util.PostingItemAdapter;
import app.util.ServerConfig;
import app.util.XorStringDecoder;

import ixnodex.common.setting.DebugLog;

public class FragmentTPPostingReview extends SHBaseFragment {

    private static final int UPLOAD_STATE_FAILED = -1;
    private static final int UPLOAD_STATE_IDLE = 0;
    private static final int UPLOAD_STATE_COMPLETE = 1;
    private boolean flagged;
    private FileCache fileUploader;
    private Context context;
    private PostingItemAdapter postingAdapter;
    public TippingUploadAsyncTask uploadTask;
    private long imageSizeBase;
    private long imageDoneBytes;
    private long uploadedSize;
    private long imageCount;
    private long imageDoneCount;
    private ArrayList<FileEntry> imageItems;
    private String goodNo;
    private long videoDoneBytes;
    private long videoCount;
    private long videoDoneCount;
    private ArrayList<FileEntry> videoItems;
    private int uploadingIndex;
    private int currentIndex;
    private String pendingFileName;
    private TextView counterText;
    private TextView brandView;
    private RelativeLayout progressLayout;

    private void addVideo(String videoPath) {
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

            selectionStart = postingAdapter.getSelectionStart();
        }

        ApiResponse videoItem = new ApiResponse();
        videoItem.setResultCode(3);
        videoItem.setMessage(videoPath);
        File file = new File(videoPath);
        long fileSize = file.length();
        videoItem.setTimestamp(fileSize);
        postingAdapter.adjustVideoSize(fileSize, true);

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
        if (state == UPLOAD_STATE_IDLE) {
            if (flagged) {
                counterText.setText(String.valueOf(videoDoneCount)
                        + AppModels.xorDecode("") + videoCount);
            } else {
                counterText.setText(String.valueOf(imageDoneCount)
                        + ModeConstants.decode("") + imageCount);
            }
        } else if (state == UPLOAD_STATE_COMPLETE) {
            if (uploadingIndex == index && currentIndex >= 0) {
                if (flagged) {
                    FileEntry entry = videoItems.get(currentIndex);
                    String oldName = entry.getFilePath();
                    fileUploader.renameFile(pendingFileName, oldName);
                    videoDoneBytes += entry.getSize();
                    videoDoneCount++;
                    videoItems.set(currentIndex, entry);
                    currentIndex++;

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
                                getRatingLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                syncSelectedItemsFor(FragmentTPPostingReview.this, true);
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
                    String progressText = imageDoneCount + AppModels.xorDecode("") + imageCount;
                    counterText.setText(progressText);

                    currentIndex++;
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

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            imageItem.setPaging(String.valueOf(options.outWidth), String.valueOf(options.outHeight));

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

            goodNo = AppModels.xorDecode("");
            goodNo = goodNo + File.separator + currentDate;
            goodNo = goodNo + File.separator + uniqueName;

            // Show progress if there are pending items
            if (imageItems.size() > 0 || videoItems.size() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            // Start the AsyncTask for uploading
            uploadTask = new TippingUploadAsyncTask();
            uploadTask.execute(new String[]{""});
        }
    }

    private boolean isFileTooLarge(String path) {
        File uploadFile = new File(path);
        long fileSize = uploadFile.length();
        if (postingAdapter != null) {
            fileSize += postingAdapter.getVideoSize();
        }
        return fileSize >= 1610612736;
    }

    private boolean isTotalSizeExceeded(ArrayList<String> paths) {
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
        JsonParser jsonParser = new JsonParser();
        JsonObject jo;

        try {
            JsonObject obj = jsonParser.parse(responseBody).getAsJsonObject();
            jo = obj.getAsJsonObject(AppModels.xorDecode(""));
            if (jo == null) {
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
                data.addProperty(PromptManager.decode(""), XorStringDecoder.decode(""));
                data.add(PromptManager.decode(""), arrData);

                if (XorStringDecoder.decode("").equals(getWriterId(FragmentTPPostingReview.this))) {
                    data.add(PromptManager.decode(""), new JsonPrimitive(getSessionKey(FragmentTPPostingReview.this)));
                    data.add(XorStringDecoder.decode(""), new JsonPrimitive(Boolean.TRUE));
                } else {
                    data.add(PromptManager.decode(""), new JsonPrimitive(Boolean.FALSE));
                }

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(XorStringDecoder.decode(""));
                conn.setRequestProperty(PromptManager.decode(""), XorStringDecoder.decode(""));
                conn.setRequestProperty(PromptManager.decode(""), XorStringDecoder.decode(""));

                CookieManager instCookieManager = CookieManager.getInstance();
                String strCookie = instCookieManager.getCookie(ServerConfig.serverBase);
                if (!AppUtil.isEmpty(strCookie)) {
                    conn.setRequestProperty(PromptManager.decode(""), strCookie);
                }

                OutputStream os = conn.getOutputStream();
                os.write(data.toString().getBytes());
                os.flush();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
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
                showDialogMessageFor(FragmentTPPostingReview.this, result);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_review;
    }
}
