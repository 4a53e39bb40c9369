package com.ixnodex.tplatform.fragment;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.CookieManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.ActionKeys;
import app.util.AppConstants;
import app.util.AppUtil;
import app.util.BridgeMessages;
import app.util.ContentItem;
import app.util.DataItem;
import app.util.DialogHelper;
import app.util.FileEntry;
import app.util.MenuItem;
import app.util.MessageCodes;
import app.util.PushRegistrar;
import app.util.ServerConfig;

import ixnodex.common.setting.DebugLog;

public class FragmentTPPostingReview extends SHBaseFragment {


    private String pendingFileName;

    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

        private int mUploadBar=0;

        public TippingUploadAsyncTask() {}


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long num,float size) {


                int percentage = (int)((float)num/size*1000);

                if ((float)num == size){
                    try {
                        mUploadBar += 1000L / FragmentTPPostingReview.getMaxSize(FragmentTPPostingReview.this)
                                + FragmentTPPostingReview.getPendingSize(FragmentTPPostingReview.this);
                        Logger.d(JsInterface.decode("")+mUploadBar);
                    }catch (Exception e){}


                }
                publishProgress((int)num, percentage);
            }
        };

        @Override
        public void onProgressUpdate(Integer... progress) {

            FragmentTPPostingReview.getProgressBar(FragmentTPPostingReview.this).setProgress(mUploadBar);

            String rawTitle = AppUtil.formatFileSizeWithOffset(progress[0].intValue(),
                    FragmentTPPostingReview.getAccumulatedSize(FragmentTPPostingReview.this))+BridgeMessages.decode("")+
                    AppUtil.formatFileSize(FragmentTPPostingReview.getTotalSize(FragmentTPPostingReview.this)
                            +FragmentTPPostingReview.getUploadedSize(FragmentTPPostingReview.this));
            FragmentTPPostingReview.getTitleView(FragmentTPPostingReview.this).setText(rawTitle);


            FragmentTPPostingReview.getCounterText(FragmentTPPostingReview.this).setText(
                    FragmentTPPostingReview.getSelectedIndex(FragmentTPPostingReview.this)+MessageCodes.decode("")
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
             String filePathKey = MessageCodes.decode("");
            String fileNameKey = BridgeMessages.decode("");

            DebugLog.d(BridgeMessages.decode("")+FragmentTPPostingReview.getImageItems(FragmentTPPostingReview.this).size());

            for (FileEntry fileEntry : (ArrayList<FileEntry>) FragmentTPPostingReview.getImageItems(FragmentTPPostingReview.this)){
                mFilePath = fileEntry.getFilePath();

                if(ECUtil.isEmpty(mFilePath)) continue;
                mTempFilePath = FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this)
                        .getTempFilePath(FragmentTPPostingReview.getContext3(FragmentTPPostingReview.this), mFilePath);
                int totalAttemptThreshold = 3;
                int attemptCounter = 0;
                file = new File(mTempFilePath);
                DebugLog.d(MessageCodes.decode("") + mTempFilePath);
                while (true) {
                    DebugLog.d(BridgeMessages.decode("") + mTempFilePath);

                    if (file.exists()) break;

                    webResult = new WebResult();
                    webResult.setResultCode(111);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();

                    if (attemptCounter > totalAttemptThreshold) {
                        return webResult;
                    }
                    attemptCounter++;
                }

                params_upload.put(filePathKey, file);
                params_upload.put(fileNameKey, MessageCodes.decode(""));
                String pathResponse = fileUpload(params_upload);

                if (pathResponse == null){
                    webResult= new WebResult();
                    webResult.setResultCode(222);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();
                    return webResult;
                }
                else{
                    fileEntry.setFileName(pathResponse);
                    fileEntry.setSelected(true);
                    Logger.d(BridgeMessages.decode(""),pathResponse);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();
                }

            }

            DebugLog.d(BridgeMessages.decode("")+FragmentTPPostingReview.getPendingItems(FragmentTPPostingReview.this).size());

            for (FileEntry fileEntry: (ArrayList<FileEntry>) FragmentTPPostingReview.getPendingItems(FragmentTPPostingReview.this)){
                mFilePath = fileEntry.getFilePath();

                if(ECUtil.isEmpty(mFilePath)) continue;
                mTempFilePath = FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this)
                        .getTempFilePath(FragmentTPPostingReview.getContext3(FragmentTPPostingReview.this), mFilePath);
                int attemptThreshold = 3;
                int attemptCounter2 = 0;
                file = new File(mTempFilePath);
                DebugLog.d(MessageCodes.decode("") + mTempFilePath);
                while (true) {
                    DebugLog.d(BridgeMessages.decode("") + mTempFilePath);

                    if (file.exists()) break;

                    webResult = new WebResult();
                    webResult.setResultCode(111);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();

                    if (attemptCounter2 > attemptThreshold) {
                        return webResult;
                    }
                    attemptCounter2++;
                }

                params_upload.put(filePathKey, file);
                params_upload.put(fileNameKey, MessageCodes.decode(""));
                String pathResponse = fileUpload(params_upload);

                if (pathResponse == null){
                    webResult= new WebResult();
                    webResult.setResultCode(222);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();
                    return webResult;
                }
                else{
                    fileEntry.setFileName(pathResponse);
                    fileEntry.setSelected(true);
                    Logger.d(BridgeMessages.decode(""),pathResponse);
                    FragmentTPPostingReview.getImageAdapter(FragmentTPPostingReview.this).cleanUp();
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
                FragmentTPPostingReview.getProgressBar(FragmentTPPostingReview.this).setProgress(1000);
                if (!result.isRetOK()){
                    String errorMsg = getString(R.string.tp_msg_err_upload)+MessageCodes.decode("")+
                            result.getResultCode()+BridgeMessages.decode("")+result.getResultData()+BridgeMessages.decode("");
                    new DialogHelper().showMessage(FragmentTPPostingReview.getContext3(FragmentTPPostingReview.this), errorMsg);
                    Logger.d(MessageCodes.decode(""),String.valueOf(result.getResultCode()));
                    FragmentTPPostingReview.onItemChanged(FragmentTPPostingReview.this, -1,-1);

                }
                else {
                    FragmentTPPostingReview review = FragmentTPPostingReview.this;
                    FragmentTPPostingReview.addAccumulatedSize(review, FragmentTPPostingReview.getUploadedBytes(review));
                    Logger.d(BridgeMessages.decode(""),String.valueOf(result.getResultCode()));
                    FragmentTPPostingReview.onItemChanged(FragmentTPPostingReview.this, -1,1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentTPPostingReview.getRatingLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                            FragmentTPPostingReview.syncSelectedItemsFor(FragmentTPPostingReview.this, true);
                        }
                    });

                }

            }catch (Exception e){}
        }

        private String fileUpload(HashMap<String,Object> params){
            String fileUrl = null;
            JsonElement jsonObj = null;
            WebResult webResult = null;
            JsonObject jsonObject = null;

            FragmentTPPostingReview.nextCounter(FragmentTPPostingReview.this);

            webResult = imageUpload(params);
            Logger.d("",BridgeMessages.decode("")+String.valueOf(webResult.getResultCode()));
           if (webResult.getResultCode()!=200){
                return fileUrl;
           }
            else{
               jsonObject = webResult.parseJson();
               try{
                  jsonObj =  jsonObject.get(MessageCodes.decode(""));
                   if (jsonObj==null) return  fileUrl;
                   fileUrl = jsonObj.getAsString();
               }catch (Exception e){}
            }


            return fileUrl;
        }

        public WebResult imageUpload(HashMap<String,Object> upload){

            WebResult resultData;
            CookieManager cookieManager = CookieManager.getInstance();

            String cookies = cookieManager.getCookie(ServerConfig.serverBase);
            Map<String,String> headerParams = new HashMap<String,String>();

            headerParams.put(BridgeMessages.decode(""), cookies);

            resultData = PhotoUpload.upload(MessageCodes.decode(""),headerParams,upload,mProgressListener);

            return  resultData;
        }
    }




  //추천상품 가져오기
    public class getRecommendGoodsInfoReview extends AsyncTask<String, Void, String> {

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

                jsonObject.addProperty(ActionKeys.decode(""), PushRegistrar.decode(""));
                jsonObject.add(ActionKeys.decode(""),jsonItemArray);

                conn = (HttpURLConnection) url.openConnection();   //접속
                conn.setRequestMethod(PushRegistrar.decode(""));    //전송방식
                conn.setRequestProperty(ActionKeys.decode(""), PushRegistrar.decode(""));
                conn.setRequestProperty(ActionKeys.decode(""), PushRegistrar.decode(""));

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
                FragmentTPPostingReview.applyJsonItems(FragmentTPPostingReview.this, result, jsonItemArray);
            }
        }
    }

    /************ 상품정보 가져오기 *************************/
    public class getGoodInfoReviewNotRegister extends AsyncTask<String, Void, String> {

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
                FragmentTPPostingReview.showMessage(FragmentTPPostingReview.this, result);
            }
        }
    }


    /*********** 상품 등록*************/
    public class registerGoodInfo extends AsyncTask<String, Void, String> {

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

            FragmentTPPostingReview.updateField(FragmentTPPostingReview.this, result, productInfo);
        }
    }

}
