/*
 * Uploads a story's local media and then saves the story on the server, showing progress while it
 * runs. On layout creation it reads the story object from the fragment arguments, renames each
 * image, each video thumbnail and, for one content detail type, each product image, and adds up
 * the count and size of those found on disk. It also joins their text for a prohibited-word check.
 * With no local file it calls insert or update at once; otherwise a background task uploads each
 * file in turn and writes the returned URL back into the story. The task then calls the same
 * insert or update. The counters fileCount, totalBytes and uploadCount are shared between the
 * fragment and the task to drive the bar and labels; a successful save routes to a built URL and
 * finishes with RESULT_OK.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.util.Logger;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtil;
import app.util.FileCache;
import app.util.Option;
import app.util.ServerConfig;
import app.util.UrlRouter;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.multipart.OnProgressListener2;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfApiBaseVO;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;

import app.util.KeyValue2;
/**
 * Fragment shown during an upload; its layout holds a progress bar, a count label, a size label
 * and a cancel button.
 */
public class FragmentUploadStory extends FragmentBaseBeauty implements View.OnClickListener {

    public static final String keyStoryArg = Option.decodeXor("");
    public static final String keyStoryApi = KeyValue2.decodeXor("");
    public static final String keyStoryExtra = Option.decodeXor("");
    private ProgressBar progressBar;
    private TextView countText;
    private TextView sizeText;
    /**
     * Number of local files that existed when measured in onLayoutCreate; the upload task only
     * starts when this is above zero, so the division in the progress listener never divides by
     * zero.
     */
    private int fileCount = 0;
    /**
     * Sum of the sizes of the files counted in fileCount, shown as the total in the size label.
     */
    private long totalBytes = 0;
    /**
     * Raised before each upload attempt, failed ones included, so the count label tracks attempts
     * rather than successes.
     */
    private int uploadCount = 0;
    private BfStoryDataVO storyData;
    /**
     * Stays null when nothing needs uploading; it is cancelled on back press, on the cancel button
     * and on layout destroy.
     */
    private BfcAsyncTask uploadTask;

    @Override
    public boolean onBackPressed() {
        // Cancelling with interruption stops the upload, and AsyncTask then skips onPostExecute,
        // so no insert or update is sent.
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        finishFragment();
        return super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_story_upload;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_story_cancel_upload:
                if (uploadTask != null) {
                    uploadTask.cancel(true);
                }
                finishFragment();
                break;

        }
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        progressBar = (ProgressBar) findViewById(R.id.progress_story_upload);
        countText = (TextView) findViewById(R.id.tv_story_upload_count);
        sizeText = (TextView) findViewById(R.id.tv_story_upload_size);

        findViewById(R.id.btn_story_cancel_upload).setOnClickListener(this);

        // The story argument is required: a missing bundle or entry ends in a NullPointerException
        // at the next lines.
        Bundle bundle = getArguments();
        storyData = (BfStoryDataVO) bundle.getSerializable(KeyValue2.decodeXor(""));
        storyData.settApiKey(BfApiBaseVO.getTApiKey(Option.decodeXor("")));

        findViewById(R.id.btn_story_cancel_upload).setOnClickListener(this);

        String textBuf = "";

        // Each rename runs before its path is read, so counts use the renamed path. For example, a
        // video story with one entry whose video is 5,000,000 bytes and thumbnail 20,000 bytes
        // gives fileCount 2 and totalBytes 5,020,000.
        for (BfFileInfoVO fileInfo : storyData.getFiles()) {
            fileInfo.renameImageFile();

            String localPath = fileInfo.getLocalPath();
            if (!CmStr.isEmpty(localPath)) {
                File f = new File(localPath);
                if (f.exists()) {
                    totalBytes += f.length();
                    fileCount++;
                }
            }


            // Text is gathered from every entry, even when its file is missing from disk.
            textBuf += fileInfo.getAllText();

            if (storyData.isStoryVideo()) {
                fileInfo.renameThumbFile();
                localPath = fileInfo.getLocalThumbPath();
                if (!CmStr.isEmpty(localPath)) {
                    File f = new File(localPath);
                    if (f.exists()) {
                        totalBytes += f.length();
                        fileCount++;
                    }
                }
            }
        }

        List<BfGoodsInfoVO> prdLst = storyData.getPrds();
        // Product images are counted only when the content detail type equals one fixed value.
        if (prdLst != null && KeyValue2.decodeXor("").equals(storyData.getContentDtlType())) {
            for (BfGoodsInfoVO prdInfoVO : prdLst) {
                prdInfoVO.renameImageFile();

                String localPath = prdInfoVO.getLocalPath();
                if (!CmStr.isEmpty(localPath)) {
                    File f = new File(localPath);
                    if (f.exists()) {
                        totalBytes += f.length();
                        fileCount++;
                    }
                }

                if (prdInfoVO.getPrdTitle() != null) {
                    textBuf += prdInfoVO.getPrdTitle();
                }
            }
        }

        // The joined text of the entries and product titles goes with the story; a 406 reply from
        // the save carries a banned word in its message.
        storyData.setProhibitCheckText(textBuf);

        // Nothing local to upload, so the task is skipped and the story is saved directly.
        if (fileCount == 0) {

            if (storyData.isStoryModify()) {
                updateStory();
            } else {
                insertStory();
            }
        } else {
            // Before any upload starts, the label shows a prefix and the total number of files.
            countText.setText(Option.decodeXor("") + fileCount);

            uploadTask = new BfcAsyncTask();

            // The task reads the fragment's storyData field directly rather than this array
            // argument.
            uploadTask.execute(new BfStoryDataVO[]{storyData});
        }
    }

    /**
     * Creates a new story under the logged-in user's id. A 200 reply routes to the new content, a
     * 406 shows the banned word, and any other reply or a null body shows a generic error; each of
     * these except 200 finishes with RESULT_CANCELED.
     */
    private void insertStory() {
        Logger.d(TAG, KeyValue2.decodeXor("") + LoginUtils.getLoginUid(getContext()));
        Logger.d(TAG, Option.decodeXor("") + storyData);

        storyData.setContentUserId(LoginUtils.getLoginUid(getContext()));

        BfnRetrofitParam<BfStoryDataVO> param = new BfnRetrofitParam<>(storyData);
        RetrofitUtils.insStory(getContext(), param, new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {

                BfStoryResultVO storyResultVO = response.body();
                if (storyResultVO == null) {
                    CmDialog.showToast(getContext(), R.string.msg_action_process_err, "");

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                    return;
                }

                int resultCode = storyResultVO.getResultCode();
                String resultMsg = storyResultVO.getResultMsg();

                if (storyResultVO.getResultCode() == 200) {
                    notifyUploadSuccess(storyResultVO);

                } else if (storyResultVO.getResultCode() == 406) {
                    String msg = getString(R.string.msg_fmt_exist_ban_word, storyResultVO.getResultMsg());
                    CmDialog.showToast(getContext(), msg);

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                } else {
                    CmDialog.showToast(getContext(), R.string.msg_action_process_err, storyResultVO.getResultMsg());

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                }
            }

            // A network failure only logs the message and finishes with RESULT_CANCELED, without a
            // toast.
            @Override
            public void onfail(Call<BfStoryResultVO> call, Throwable t) {
                Logger.d(TAG, KeyValue2.decodeXor("") + t.getMessage());

                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });

    }

    /**
     * Saves changes to an existing story through the update call, handling replies the same way as
     * insertStory; its failure callback finishes without logging.
     */
    private void updateStory() {
        storyData.setContentUserId(LoginUtils.getLoginUid(getContext()));

        BfnRetrofitParam<BfStoryDataVO> param = new BfnRetrofitParam<>(storyData);

        Logger.d(TAG, KeyValue2.decodeXor("") + storyData);
        RetrofitUtils.updMulti(getContext(), param, new BfnRetrofitCallbackListener<BfStoryResultVO>() {
            @Override
            public void onResponse(Call<BfStoryResultVO> call, Response<BfStoryResultVO> response) {
                BfStoryResultVO storyResultVO = response.body();
                if (storyResultVO == null) {
                    CmDialog.showToast(getContext(), R.string.msg_action_process_err, "");

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                    return;
                }

                if (storyResultVO.getResultCode() == 200) {
                    notifyUploadSuccess(storyResultVO);
                } else if (storyResultVO.getResultCode() == 406) {
                    String msg = getString(R.string.msg_fmt_exist_ban_word, storyResultVO.getResultMsg());
                    CmDialog.showToast(getContext(), msg);
                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                } else {
                    CmDialog.showToast(getContext(), R.string.msg_action_process_err, storyResultVO.getResultMsg());

                    setResult(Activity.RESULT_CANCELED);
                    finishFragment();
                }
            }

            @Override
            public void onfail(Call<BfStoryResultVO> call, Throwable t) {
                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });

    }


    /**
     * Builds a route from a fixed prefix, the content id the server returned, a suffix and a
     * formatted template. It passes the route to the router before showing the success toast and
     * finishing with RESULT_OK.
     */
    private void notifyUploadSuccess(BfStoryResultVO storyResultVO) {
        UrlRouter router = new UrlRouter(getBaseActivity());
        String url = KeyValue2.decodeXor("") + storyResultVO.getContentId();
        url += Option.decodeXor("");
        url += UrlRouter.formatTemplate(KeyValue2.decodeXor("")
                , Option.decodeXor(""));
        router.handleUrl(url);
        CmDialog.showToast(getContext(), R.string.msg_action_process_ok);

        setResult(Activity.RESULT_OK);
        finishFragment();
    }

    /**
     * Cancelling here keeps the background task from updating views that are being destroyed.
     */
    @Override
    public void onLayoutDestroy() {
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
    }

    /**
     * Inner task, so it reads and writes the fragment's counters and views. Work runs in
     * doInBackground, and progress and the result come back on the UI thread.
     */
    class BfcAsyncTask extends AsyncTask<BfStoryDataVO, Integer, WebResult> {
        private int mUploadBar = 0;
        private String mByte;
        private String mTotData;

        public BfcAsyncTask() {
        }

        /**
         * Called as bytes go out for the current file. When a file completes, mUploadBar grows by
         * 1000 / fileCount with integer division. For example, with 3 files each adds 333, so the
         * bar shows 999 until onPostExecute sets it to 1000.
         */
        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long num, float size) {
                int barCnt = (int) ((float) num / size * 1000);
                // The label built from the current file's size is appended to the transferred
                // amount in onProgressUpdate.
                mByte = DispUtils.makeDataByteLv(size);
                if ((float) num == size) {
                    // the bar runs to 1000, each finished file adds an equal share
                    mUploadBar += 1000 / fileCount;
                    Logger.d(AppUtil.xorDecode("") + mUploadBar);
                }
                // publishProgress hands the values to onProgressUpdate on the UI thread; barCnt,
                // the per-mille of the current file, is sent but the bar uses mUploadBar.
                publishProgress((int) num, barCnt);
            }
        };

        /**
         * Sends one multipart upload to a URL built from a fixed path. The WebView cookie for the
         * server base goes in a header so the request carries the same session cookies as the web
         * pages.
         */
        public WebResult imageUpload(HashMap<String, Object> etFiles) {
            String url = BfApiURL.makeTpApiUrl(KeyValue2.decodeXor(""));

            String cookie = CookieManager.getInstance().getCookie(ServerConfig.serverBase);


            Map<String, String> header = new HashMap<String, String>();
            header.put(FileCache.decodeXor(""), cookie);
            return PhotoUpload.upload(url, header, etFiles, mProgressListener);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(BfStoryDataVO... params) {

            List<BfFileInfoVO> fileInfoLst = storyData.getFiles();

            // One map is reused for every upload; before each request the file and type entries
            // are written again, replacing the previous values under the same keys.
            HashMap<String, Object> etFiles = new HashMap<String, Object>();
            // The total in display form, reused by onProgressUpdate to tell when the current
            // amount equals the total.
            mTotData = DispUtils.makeDataBytes(totalBytes) + DispUtils.makeDataByteLv(totalBytes);

            for (BfFileInfoVO fileInfoVO : fileInfoLst) {
                String localPath = fileInfoVO.getLocalPath();
                if (!CmStr.isEmpty(localPath)) {
                    File file = new File(localPath);
                    // A missing main file hits continue, which also skips that entry's thumbnail
                    // upload.
                    if (!file.exists()) {
                        CmLog.e(TAG, KeyValue2.decodeXor("") + file.getAbsolutePath());
                        continue;
                    }

                    etFiles.put(FileCache.decodeXor(""), file);
                    etFiles.put(KeyValue2.decodeXor(""), FileCache.decodeXor(""));
                    String resultUrl = fileUpload(etFiles);
                    // A failed upload leaves the stored path as it was, and the loop goes on to
                    // the next file.
                    if (resultUrl != null) {
                        fileInfoVO.setFilePath(resultUrl);
                    }
                }

                // Thumbnails are uploaded only for video stories, matching how they were counted
                // in onLayoutCreate.
                if (storyData.isStoryVideo()) {
                    localPath = fileInfoVO.getLocalThumbPath();
                    if (CmStr.isEmpty(localPath)) {
                        continue;
                    }
                    File file = new File(localPath);
                    if (!file.exists()) {
                        CmLog.e(TAG, KeyValue2.decodeXor("") + file.getAbsolutePath());
                        continue;

                    }
                    etFiles.put(FileCache.decodeXor(""), file);
                    etFiles.put(KeyValue2.decodeXor(""), FileCache.decodeXor(""));
                    String resultUrl = fileUpload(etFiles);
                    if (resultUrl != null) {
                        fileInfoVO.setThumbnailPath(resultUrl);
                    }
                }
            }


            // Each product with an existing local image is uploaded and its path replaced by the
            // returned URL.
            List<BfGoodsInfoVO> prdLst = storyData.getPrds();
            if (prdLst != null && prdLst.size() > 0) {
                for (BfGoodsInfoVO prdInfoVO : prdLst) {
                    String localPath = prdInfoVO.getLocalPath();
                    if (CmStr.isEmpty(localPath)) {
                        continue;
                    }
                    File file = new File(localPath);
                    if (!file.exists()) {
                        continue;
                    }
                    etFiles.put(KeyValue2.decodeXor(""), file);
                    etFiles.put(FileCache.decodeXor(""), KeyValue2.decodeXor(""));
                    String resultUrl = fileUpload(etFiles);
                    if (resultUrl != null) {
                        prdInfoVO.setFilePath(resultUrl);
                    }
                }
            }


            // The result is built with code 200 regardless of individual uploads, whose failures
            // are only logged in fileUpload, so onPostExecute goes on to the save.
            WebResult result = new WebResult();
            result.setResultCode(200);
            return result;
        }

        /**
         * Returns the URL field from the JSON reply, or null when the status is not 200 or the
         * field is absent.
         */
        private String fileUpload(HashMap<String, Object> etFiles) {
            uploadCount++;
            WebResult resultUpload = imageUpload(etFiles);

            if (resultUpload.getResultCode() != 200) {
                CmLog.e(TAG, KeyValue2.decodeXor("") + resultUpload.getResultCode());
                return null;
            }

            JsonObject jsonResult = resultUpload.parseJson();
            JsonElement retUrl = jsonResult.get(FileCache.decodeXor(""));
            String fileUrl = null;

            if (retUrl != null) {
                fileUrl = retUrl.getAsString();
            }
            if (retUrl == null) {
                CmLog.e(TAG, KeyValue2.decodeXor("") + resultUpload.getResultData());
                return null;
            }

            return fileUrl;
        }



        /**
         * Fills the bar; a non-OK result shows its code and data and finishes without setting a
         * result, otherwise the story is saved.
         */
        @Override
        public void onPostExecute(WebResult result) {
            super.onPostExecute(result);

            progressBar.setProgress(1000);

            if (!result.isRetOK()) {
                String tmpMsg = "" + result.getResultCode() + FileCache.decodeXor("") + result.getResultData();
                Toast.makeText(getContext(), tmpMsg, Toast.LENGTH_LONG).show();

                finishFragment();

                return;
            }

            if (storyData.isStoryModify()) {
                updateStory();
            } else {
                insertStory();
            }
        }

        /**
         * The bar shows finished-file progress. The size label shows the current file's
         * transferred amount against the total and stays unchanged when the two strings are equal.
         * The count label shows attempts out of fileCount.
         */
        @Override
        public void onProgressUpdate(Integer... values) {

            progressBar.setProgress(mUploadBar);

            String fileSize = DispUtils.makeDataBytes(values[0]) + mByte;
            if (!mTotData.equals(fileSize)) {
                sizeText.setText(fileSize + KeyValue2.decodeXor("") + mTotData);
            }
            countText.setText(uploadCount + FileCache.decodeXor("") + fileCount);
            super.onProgressUpdate(values);
        }


    }
}
