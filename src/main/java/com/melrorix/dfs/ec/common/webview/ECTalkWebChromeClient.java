/*
 * Serves as the WebChromeClient for the consultation talk web view. It shows the page's alert,
 * confirm and prompt as native AlertDialogs, titled and iconed from the constructor ids, with
 * button labels from act.getLocaleString. It opens window.open popups as child WebViews and runs
 * image uploads. For an upload, onShowFileChooser keeps the page callback in
 * filePathCallbackLollipop and asks for camera or storage permission through TedPermission. A
 * granted permission launches a camera or gallery chooser through act.startActivityForResultEx,
 * and a denied one answers the callback with null; answering it with a picked file happens outside
 * this class, through the public callback fields and mCameraPhotoPath.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 문의 : 상담톡 웹뷰에 해당하는 부분입니다.
 */
public class ECTalkWebChromeClient extends WebChromeClient {
    // The Activity to show dialog windows.
    private Context mContext;

    // The title id to the dialog windows.
    private int mTitleId;

    // The icon id to the dialog windows.
    private int mIconId;

    /**
     * 기본 액티비티 컨트롤
     */
    protected ECBaseControl act;

    private Context context;
    protected WebView webView;


    // 파일선택 콜백 핸들러
    ValueCallback<Uri[]> mFilePathCallback;

    /**
     * These are the pending page callbacks: the Normal one is set by the openFileChooser overloads
     * and the Lollipop one by onShowFileChooser. Each is answered once, and a new request first
     * answers any older Lollipop callback with null.
     */
    public ValueCallback<Uri> filePathCallbackNormal;
    public ValueCallback<Uri[]> filePathCallbackLollipop;

    /**
     * Request codes passed to act.startActivityForResultEx: NORMAL is used only by the
     * one-argument openFileChooser, and LOLLIPOP by every other chooser built in this class.
     */
    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;           // 일반 앱 요청 코드
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;         // 앱 버젼 롤리팝 이상 요청 코드

    // 사진 파일경로
    public String mCameraPhotoPath;

    protected WeakReference<Activity> activityRef = null; //Activity 처리

    /**
     * The context must be an Activity because it is cast for activityRef; titleId is a string
     * resource and iconId a drawable, both used by every JS dialog.
     */
    public ECTalkWebChromeClient(Context context, WebView webView, int iconId, int titleId, ECBaseControl act) {
        this.mContext = context;
        activityRef = new WeakReference<>((Activity) context);
        this.webView = webView;
        this.context = context;
        this.mIconId = iconId;
        this.mTitleId = titleId;
        this.act = act;
    }

    /**
     * 상담톡의 메모리를 해제(사용중인 컨텍스트) 시킬 경우 사용합니다.
     */
    public void clearMemory() {
        // Call only once the talk view is finished with. It drops the context, web view, act and
        // both upload callbacks without answering them, while the dialog, chooser and permission
        // code all read these fields.
        mContext = null;
        webView = null;
        context = null;
        act = null;

        filePathCallbackNormal = null;
        filePathCallbackLollipop = null;
    }

    /**
     * 이벤트 시 생성되는 newWebView 에 대한 닫기 처리
     */
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    /**
     * 이벤트 시 새로운 WebView 에 대한 호출 Callback 처리
     */

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup is a new WebView added as a child of the requesting view. The transport in
        // resultMsg hands it to the engine, sendToTarget completes the request, and returning true
        // reports that a window was made.
        final WebView newWebView = new WebView(this.mContext); //target 없이 새창 띄우기
        view.addView(newWebView);
        // newWebView 의 window.close 시 제거
        newWebView.setWebChromeClient(new PopupWindowChromeClient(view));

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }


    /**
     * webview alert 대체
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true tells the WebView the app shows the alert itself. The page's script waits
        // until result.confirm runs, and setCancelable(false) leaves the button as the only way
        // out.
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId)
                .setPositiveButton(act.getLocaleString("POSITIVE"),
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    /**
     * webview confirm 대체
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId)
                .setPositiveButton(act.getLocaleString("POSITIVE"),
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton(act.getLocaleString("NEGATIVE"),
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .setOnCancelListener(new AlertDialog.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
        // The key listener consumes every key, so Back cannot cancel. The page gets confirm from
        // the positive button, and cancel from the negative button or any other cancel.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    /**
     * webview 메시지 prompt 대체
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId);
        // A single-line field is prefilled with defaultValue. The positive button returns its text
        // to the page, while the neutral button, though labelled NEGATIVE, and any cancel both
        // return cancel.
        final EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input);
        builder.setPositiveButton(act.getLocaleString("POSITIVE"),
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(input.getText().toString());
                    }
                })
                .setNeutralButton(act.getLocaleString("NEGATIVE"),
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .setOnCancelListener(new AlertDialog.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        return true;
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }


    /**
     * 파일선택
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        //  이미 filePathCallbackLollipop 에 값이 있을 경우
        if (filePathCallbackLollipop != null) {
            // A previous request still pending is answered with null first, so the page that made
            // it stops waiting before the new callback takes its place.
            filePathCallbackLollipop.onReceiveValue(null);
            filePathCallbackLollipop = null;
        }
        filePathCallbackLollipop = filePathCallback;

        // Inputs that ask for capture take the camera route and need CAMERA; all others take the
        // gallery route behind the storage permission set from ECUtil.
        if (fileChooserParams.isCaptureEnabled()) {
            TedPermission.with(mContext)
                    .setPermissionListener(cameraPermissionListener)
                    .setPermissions(android.Manifest.permission.CAMERA)
                    .check();
        } else {
            // 스토리지 퍼미션
            TedPermission.with(mContext)
                    .setPermissionListener(storagePermissionListener)
                    .setPermissions(ECUtil.getStoragePermission())
                    .check();
        }

        // Returning true keeps the request open. Here only a denied permission answers it;
        // otherwise it stays pending for the code that handles the activity result.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        filePathCallbackNormal = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        act.startActivityForResultEx(i, FILECHOOSER_NORMAL_REQ_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    /**
     * The three-argument form only logs acceptType and capture. It stores the callback in
     * filePathCallbackNormal and always opens the combined camera and gallery chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
        Logger.d(getClass().getName(), "openFileChooser : "+acceptType+"/"+capture);

        filePathCallbackNormal = uploadMsg;

        cameraImageChooser();
    }

    private void cameraChooser(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can take the picture before a target file is prepared.
        if (cameraIntent.resolveActivity(activityRef.get().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
                // The file:-prefixed path is kept in mCameraPhotoPath and sent as a PhotoPath
                // extra, so the captured image can be found by path once the camera returns.
                mCameraPhotoPath = "file:" + imageFile.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                Logger.e(getClass().getName(), "Unable to create Image File " + ex);
            }

            //파일이 정상적으로 생성이 되었을 때
            if (imageFile != null) {
                // mCameraPhotoPath 변수에 file: 접두어가 붙은 이미지 파일 경로를 저장한다
                mCameraPhotoPath = "file:" + imageFile.getAbsolutePath();
                // 이미지 파일의 Uri 를 카메라앱으로 전달
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    Uri fileUri = FileProvider.getUriForFile(context,  context.getPackageName() + ".fileprovider", imageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    Logger.d("dev_log", "tptp fileUri : "+fileUri);

                }else{
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                }
            }else cameraIntent = null;
        }


        // The camera intent is wrapped in a chooser and sent under the LOLLIPOP code, the same
        // code the gallery path uses.
        act.startActivityForResultEx(Intent.createChooser(cameraIntent, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE);
    }
    private void imageChooser(){
        //파일에 대한 엑션과 카테고리 정의
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        act.startActivityForResultEx(Intent.createChooser(i, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    private void showFileChooser(){
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        act.startActivityForResultEx(Intent.createChooser(i, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    /**
     * When storage is granted, the gallery picker opens. When denied, the pending callback is
     * answered with null so the page is not left waiting, then the storage-failure dialog is
     * shown.
     */
    PermissionListener storagePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            imageChooser();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
            ECCommDialog.failStoragePermissionkDialog(context, R.drawable.small_icon);
        }
    };

    /**
     * When camera is granted, the capture intent is built with its output file. When denied, the
     * callback is closed the same way and the camera-failure dialog is shown.
     */
    PermissionListener cameraPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            cameraChooser();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
            ECCommDialog.failCameraPermissionkDialog(context, R.drawable.small_icon);
        }
    };

    /**
     * Answers any pending Lollipop callback with null, then offers the gallery as the main target,
     * with the camera intent (built as in cameraChooser) as an extra entry. The camera intent
     * becomes null only when its output file could not be made.
     */
    private void cameraImageChooser() {
        if(filePathCallbackLollipop != null) {
            filePathCallbackLollipop.onReceiveValue(null);
            filePathCallbackLollipop = null;
        }
        filePathCallbackLollipop = mFilePathCallback;

        //기기에 카메라 관련 앱이 있는지 확인하고 카메라 앱에 넘겨줄 사진파일을 정상적으로 생성했는지 판별하여 요청을 보낸다.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(activityRef.get().getPackageManager()) != null) {
            File cacheFile = null;
            try{
                cacheFile = createImageFile();
                mCameraPhotoPath = "file:" + cacheFile.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", mCameraPhotoPath);
            }catch (IOException ex){
                Logger.e(getClass().getName(), "Unable to create Image File " + ex);
            }

            //파일이 정상적으로 생성이 되었을 때
            if(cacheFile != null){

                // mCameraPhotoPath 변수에 file: 접두어가 붙은 이미지 파일 경로를 저장한다
                mCameraPhotoPath = "file:" + cacheFile.getAbsolutePath();
                // 이미지 파일의 Uri 를 카메라앱으로 전달
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    Uri fileUri = FileProvider.getUriForFile(context,  context.getPackageName() + ".fileprovider", cacheFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }else{
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile));
                }
            }else cameraIntent = null;
        }

        // 겔러리 인텐트
        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        intentAlbum.addCategory(Intent.CATEGORY_OPENABLE);
        intentAlbum.setType("image/*");


        Intent[] intentArray = null;
        // Example: with a camera intent, intentArray holds that one intent and the chooser offers
        // the camera beside the gallery; with a null camera intent the array is empty and only
        // gallery targets appear.
        if(cameraIntent != null ) {
            intentArray = new Intent[1];
            intentArray[0] = cameraIntent;
        }else{
            intentArray = new Intent[0];
        }

        // 카메라 인텐트 + 갤러리 인텐트
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // ACTION_CHOOSER is built by hand so the gallery intent is the main target while the
        // camera intent is added through EXTRA_INITIAL_INTENTS.
        chooser.putExtra(Intent.EXTRA_INTENT, intentAlbum);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        act.startActivityForResultEx(chooser,FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    /**
     * Returns a path in the app's internal files directory, named JPEG_ plus a yyyyMMdd_HHmmss
     * stamp in the default locale. The file itself is not created here; the camera app writes it,
     * and two calls in the same second give the same name.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File storageDir = context.getFilesDir();
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File file = new File(storageDir, imageFileName);

        return file;
    }

    private String imageFilePath;

    private String photoUri;

}
