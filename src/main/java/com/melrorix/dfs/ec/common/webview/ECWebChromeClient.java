/*
 * Connects a WebView's browser-chrome callbacks to a host activity. JavaScript alert, confirm and
 * prompt become native dialogs, HTML5 full-screen video moves into a black overlay on the window's
 * decor view, and page camera requests are granted only after a runtime CAMERA check. File inputs
 * enter through onShowFileChooser, which picks a route from the page URL and accept types, checks
 * runtime permissions with TedPermission, and then starts a picker, camera, chooser or posting
 * flow through act. The page callback waits in mFilePathCallback and is handed to the public
 * filePathCallbackLollipop or filePathCallbackCommon field just before an intent starts; any
 * callback already parked there is first answered with null. Capture file paths are saved to
 * shared preferences under CONTENT_FILE_PATH or CAMERA_IMAGE_PATH.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ECWebChromeClient extends WebChromeClient{
	private final static String TAG = "ECWebChromeClient";
	/**
	 * Callback from the WebView for the current full-screen view; onHideCustomView calls it once
	 * the overlay is removed.
	 */
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Non-null exactly while a full-screen view is shown; onShowCustomView uses it to reject a
	 * second view, and setFullScreen(false) resets its system UI flags.
	 */
	private View mCustomView;
	private FrameLayout mFullScreenContainer;
	private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Orientation requested before full screen began, restored in onHideCustomView.
	 */
	private int mOriginalOrientation;

	/**
	 * Resource ids for the icon and title string of every JavaScript dialog.
	 */
	private int mIconId;
	private int mTitleId;

	/**
	 * Holds the same constructor context as the context field below; the code uses both, and
	 * clearMemory nulls both.
	 */
	private Context mContext;

	/**
	 * Used only to reach the PackageManager when checking whether a camera intent can be resolved.
	 */
	protected WeakReference<Activity> activityRef;
	protected WebView webView;

	private Context context;
	/**
	 * Supplies the activity, the localized button labels and startActivityForResultEx for every
	 * intent this class starts.
	 */
	protected ECBaseControl act;
	/**
	 * Page callback from the latest onShowFileChooser call; it stays here until a chooser method
	 * copies it on or a denial answers it with null.
	 */
	ValueCallback<Uri[]> mFilePathCallback;

	/**
	 * Request codes given to startActivityForResultEx: NORMAL for the single-Uri image picker,
	 * LOLLIPOP for cameraImageChooser and showFileChooser, MULTIPLE for multiImageChooser, COMMON
	 * for getContent and openCamera.
	 */
	public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
	public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;
	public final int FILECHOOSER_MULTIPLE_REQ_CODE = 113;
	public final int FILECHOOSER_COMMON_REQ_CODE = 114;

	private String imageFilePath;
	private String photoUri;

	/**
	 * Set by cameraImageChooser to "file:" followed by the absolute path of the planned photo
	 * file.
	 */
	public String mCameraPhotoPath; // 이미지 전용
	/**
	 * Single-Uri callback stored by the openFileChooser overloads.
	 */
	public ValueCallback<Uri> filePathCallbackNormal;
	public ValueCallback<Uri[]> filePathCallbackLollipop;
	public ValueCallback<Uri[]> filePathCallbackCommon;

	private boolean isMulti = false;
	/**
	 * Overwritten by the review-edit route's single accept type; onShowFileChooserCommon uses a
	 * local variable of the same name instead.
	 */
	private String cameraAcceptType = "video/*";
	/**
	 * prdId query value from the review-edit page URL, appended to the posting link in
	 * cameraChooser; it keeps its earlier value when the query lacks prdId.
	 */
	private String prdId = "";

	/**
	 * Black backdrop for full-screen video; returning true from onTouchEvent consumes touches so
	 * they never reach the views beneath the overlay.
	 */
	private static class fullScreenHolder extends FrameLayout { // 전체 화면 View
		public fullScreenHolder(Context context) {
			super(context);
			this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return true;
		}
	}

	/**
	 * The context is cast to Activity here, so passing a non-Activity context throws
	 * ClassCastException.
	 */
	public ECWebChromeClient(Context context, WebView webView, int iconId, int titleId, ECBaseControl act) {
		mContext = context;
		activityRef = new WeakReference<Activity>((Activity) context);
		this.webView = webView;
		this.context = context;
		mIconId = iconId;
		mTitleId = titleId;
		this.act = act;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		try{
			// Page console output goes to the verbose log; returning true marks the message as
			// handled, and any logging exception is ignored.
			Logger.v(TAG, cm.message() + " -- From Line " + cm.lineNumber() + " of " + cm.sourceId());
		}
		catch(Exception e){
		}
		return true;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,  boolean userGesture, Message resultMsg) {
        // A fresh WebView is attached as a child of the opener, handed back through the message's
        // WebViewTransport, and sendToTarget completes the request; returning true reports that a
        // window was created.
        WebView newWebView = new WebView(this.mContext);
        view.addView(newWebView);
        // window.close() in the popup reaches the popup's own client, which detaches and releases it.
        newWebView.setWebChromeClient(new PopupWindowChromeClient(view));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
	}

	@Override
	public void onHideCustomView() {
		// Ignored when nothing is full screen. setFullScreen runs while mCustomView is still set
		// so it can reset that view's system UI flags, and only then is the overlay removed, the
		// callback told and the orientation restored.
		if (mCustomView == null)
			return;
		setFullScreen(false);

		FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
		decor.removeView(mFullScreenContainer);
		mFullScreenContainer = null;
		mCustomView = null;
		mCustomViewCallback.onCustomViewHidden();
		act.getSelfActivity().setRequestedOrientation(mOriginalOrientation);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		try {
			// While the activity is finishing no dialog is shown, and returning false leaves the
			// alert to the WebView's default handling.
			if (((Activity) context).isFinishing()) {
				return false;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			// setCancelable(false) means only the positive button closes the dialog, and that
			// button confirms the result. Any exception while building or showing it is swallowed,
			// and true is still returned.
			builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId)
					.setPositiveButton(act.getLocaleString("POSITIVE"), new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false);
			builder.create().show();
		} catch ( Exception e ) {}

		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		// Positive confirms and negative cancels. The cancel listener also cancels, so the
		// JavaScript call gets an answer whichever way the dialog closes.
		if (((Activity) context).isFinishing()) {
			return false;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId)
				.setPositiveButton(act.getLocaleString("POSITIVE"), new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton(act.getLocaleString("NEGATIVE"), new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel(); // 취소 버튼 외의 다른 버튼으로 종료 시에도 무조건 result.cancel() 되도록 처리 함
					}
				});
		// Consuming every key, back included, keeps the dialog from being dismissed by keys.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Activity를 나가지 않도록 하기 위해 true
				return true;
			}
		});

		builder.create().show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			final JsPromptResult result) {
		if (((Activity) context).isFinishing()) {
			return false;
		}

		// The prompt shows a single-line EditText filled with defaultValue; positive confirms with
		// the typed text, and the neutral button, labelled NEGATIVE, cancels.
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle(context.getString(mTitleId)).setMessage(message).setIcon(mIconId);

		final EditText et = new EditText(view.getContext());
		et.setSingleLine();
		et.setText(defaultValue);

		builder.setView(et).setPositiveButton(act.getLocaleString("POSITIVE"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm(et.getText().toString());
			}
		}).setNeutralButton(act.getLocaleString("NEGATIVE"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				// Activity를 나가지 않도록 하기 위해 true
				return true;
			}
		});

		builder.create().show();
		return true;
	}

	// 웹 페이지의 카메라 권한 요청 처리
	@Override
	public void onPermissionRequest(final PermissionRequest request) {
		// Runs only from Lollipop on. Each video-capture entry starts a CAMERA runtime check, and
		// a grant passes every requested resource; for example, VIDEO plus AUDIO capture requests
		// both once the camera is allowed. A request with no video entry, such as audio alone, is
		// denied at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] requestedResources = request.getResources();
			boolean hasVideo = false;
			for (String r : requestedResources) {
				if(r.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
					hasVideo = true;
					TedPermission.with(mContext)
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									request.grant(request.getResources());
								}

								@Override
								public void onPermissionDenied(List<String> deniedPermissions) {
									ECCommDialog.failCameraPermissionkDialog(context, R.drawable.small_icon);
									request.deny();
								}
							})
							.setPermissions("android.permission.CAMERA")
							.check();
				}
			}
			if (!hasVideo) {
				request.deny();
			}
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second full-screen request while one is showing is refused by hiding the new view
		// right away.
		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}

		// 전체화면 동안 방향 고정 해제, 종료 시 원래 방향 복원
		mOriginalOrientation = act.getSelfActivity().getRequestedOrientation();
		// Releasing the orientation lock lets the video rotate freely; the saved value comes back
		// in onHideCustomView.
		act.getSelfActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// The holder covers the whole decor view, and mCustomView is set before
		// setFullScreen(true) so that state and window flag change together.
		FrameLayout decor = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
		mFullScreenContainer = new fullScreenHolder(context);
		mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(mFullScreenContainer, COVER_SCREEN_PARAMS);
		mCustomView = view;
		setFullScreen(true);
		mCustomViewCallback = callback;
		super.onShowCustomView(view, callback);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

		boolean res;

		mFilePathCallback = filePathCallback;
		if(webView.getUrl().contains("/posting/postReview/reviewEdit")) {
			Map<String, String> param = new LinkedHashMap<>();
			// If the URL cannot be parsed, param stays empty and prdId keeps its previous value.
			try {
				URL url = new URL(webView.getUrl());
				param = ECUtil.splitQuery(url);
			} catch (Exception e) { }

			if(param.containsKey("prdId"))
				prdId = param.get("prdId");

			if(fileChooserParams.getAcceptTypes().length == 1) {
				cameraAcceptType = fileChooserParams.getAcceptTypes()[0];
				if (cameraAcceptType.equals("image/*")) {
					TedPermission.with(mContext)
							.setPermissionListener(multiStoragePermissionListener)
							.setPermissions(ECUtil.getStorageCameraPermission())
							.check();
				} else {
					cameraChooser();
				}
			}
			else{
				isMulti = true;
				TedPermission.with(mContext)
						.setPermissionListener(multiStoragePermissionListener)
						.setPermissions(ECUtil.getStorageCameraPermission())
						.check();
			}
			// True commits this client to answering the callback later, either through a chooser
			// result or with null on denial.
			res = true;
		}
		else {
			res = onShowFileChooserCommon(webView, filePathCallback, fileChooserParams);
		}

		return res;
	}

	/**
	 * Single-Uri entry that stores the callback and opens an openable-image picker under
	 * FILECHOOSER_NORMAL_REQ_CODE.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		filePathCallbackNormal = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		act.startActivityForResultEx(i, FILECHOOSER_NORMAL_REQ_CODE);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// Delegates with an empty capture value.
		openFileChooser(uploadMsg, acceptType, "");
	}

	public void openFileChooser( ValueCallback<Uri> filePathCallback, String acceptType, String capture ) {
		Logger.d(getClass().getName(), "openFileChooser : "+acceptType+"/"+capture);
		// The callback goes into filePathCallbackNormal, and then the camera-plus-gallery chooser
		// from cameraImageChooser is opened.
		filePathCallbackNormal = filePathCallback;
		cameraImageChooser();
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		// The requested orientation is ignored; handling is the same as the two-argument overload.
		onShowCustomView(view, callback);
	}

	/**
	 * 전화면 설정
	 * @param enable 전체 화면 여부
	 */
	private void setFullScreen(boolean enable) {
		// FLAG_FULLSCREEN is set with OR and cleared with AND-NOT on the window's attributes, and
		// setAttributes applies the change. Clearing it also resets the custom view's system UI
		// flags, but only while mCustomView is non-null.
		Window window = act.getSelfActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes(); // 일단 window 객체를 참조하자
		if (enable) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (mCustomView != null)
				mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); // 전체 화면에서 사용하는 SystemUiVisibility 값을
																				// 더 이상 사용하지 않도록 설정
		}
		window.setAttributes(lp);
	}

	// Lollipop 동시 선택
	private boolean onShowFileChooserCommon(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		Logger.w("FileChooser", "Web Page :: "+(webView == null ? "null" : webView.getUrl()));
		mFilePathCallback = filePathCallback;

		String cameraAcceptType = "*/*";
		String[] accepts = fileChooserParams.getAcceptTypes();
		if( accepts != null && accepts.length > 0 ) {
			cameraAcceptType = accepts[0];
			if (fileChooserParams.isCaptureEnabled()) {
				// 1. 카메라 사진 선택
				if (cameraAcceptType.equals("image/*")) {
					checkCameraPermission(true);
					return true;
				}
				// video/* : 카메라 동영상 선택
				else if (cameraAcceptType.equals("video/*")) {
					checkCameraPermission(false);
					return true;
				}
			}
		}

		if( TextUtils.isEmpty(cameraAcceptType) ) cameraAcceptType = "image/*";
		checkGetContentPermission(cameraAcceptType);
		return true;
	}

	/**
	 * On grant, usePhoto is passed as both isPhoto and addGallery, so photos get camera plus
	 * gallery and videos get the recorder alone. Denial shows the camera dialog and answers the
	 * page with null.
	 */
	private void checkCameraPermission( final boolean usePhoto ) {
		TedPermission.with(mContext)
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						openCamera(usePhoto, usePhoto); // 항상 디바이스 Picker 호출
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						ECCommDialog.failCameraPermissionkDialog(context, R.drawable.small_icon);
						resetFileChooserCallback();
					}
				})
				.setPermissions("android.permission.CAMERA")
				.check();
	}
	/**
	 * Storage permissions come from ECUtil; a grant opens a picker of the given type, and denial
	 * answers the page with null.
	 */
	private void checkGetContentPermission( final String cameraAcceptType ) {
		TedPermission.with(mContext)
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						getContent(cameraAcceptType);
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						ECCommDialog.failStoragePermissionkDialog(context, R.drawable.small_icon);
						resetFileChooserCallback();
					}
				})
				.setPermissions(ECUtil.getStoragePermission())
				.check();
	}
	/**
	 * Answers any pending page request with null and clears it, since WebView expects every
	 * accepted chooser request to be answered.
	 */
	private void resetFileChooserCallback() {
		if( mFilePathCallback != null ) {
			mFilePathCallback.onReceiveValue(null);
			mFilePathCallback = null;
		}
	}
	@SuppressLint("SdCardPath")
	private void getContent( String contentType ) {
		if(filePathCallbackCommon != null) {
			filePathCallbackCommon.onReceiveValue(null);
			filePathCallbackCommon = null;
		}
		filePathCallbackCommon = mFilePathCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(contentType);
		act.startActivityForResultEx(Intent.createChooser(i, "File Chooser"), FILECHOOSER_COMMON_REQ_CODE);
	}

	/**
	 * Builds a capture intent whose output is a temporary file. Its name is the Photo_ or Video_
	 * prefix, a yyyyMMdd_HHmmss timestamp, createTempFile's random digits and .jpg or .mp4, placed
	 * in getThumbnailPath's folder.
	 */
	private void openCamera( boolean isPhoto, boolean addGallery ) {
		if(filePathCallbackCommon != null) {
			filePathCallbackCommon.onReceiveValue(null);
			filePathCallbackCommon = null;
		}
		
		filePathCallbackCommon = mFilePathCallback;

		String intentAction, prefix, suffix;
		if( isPhoto ) {
			intentAction = MediaStore.ACTION_IMAGE_CAPTURE;
			prefix = "Photo_";
			suffix = ".jpg";
		} else {
			intentAction = MediaStore.ACTION_VIDEO_CAPTURE;
			prefix = "Video_";
			suffix = ".mp4";
		}

		Intent capture = null, chooser = null;
		File tempFile = null;

		// 1. Camera
		Intent cameraIntent = new Intent(intentAction);
		// 2. 카메라 or 녹화 Intent를 실행할 수 있는 App이 있다면, 녹화 Intent
		if (cameraIntent.resolveActivity(activityRef.get().getPackageManager()) != null) {
			String savePath = getThumbnailPath();

			File thumbfile = new File(savePath);
			if (!thumbfile.exists()) thumbfile.mkdirs();
			try {
				// temp image file creation
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
				tempFile = File.createTempFile(prefix + timeStamp, suffix, thumbfile);
				if(!tempFile.exists()){
					tempFile.createNewFile();
				}
				cameraIntent.putExtra("PhotoPath", tempFile.getPath()); // Store the
																		// physical
																		// path to the
																		// file
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					// From Android N the output Uri comes from the FileProvider with authority
					// package name plus ".fileprovider"; earlier versions use a raw file Uri.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							FileProvider.getUriForFile(context
									, context.getPackageName() + ".fileprovider"
									, tempFile));
				} else {
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				}
				// The physical path is saved so code outside this class can find the captured file
				// once the intent returns.
				SPUtil.setSharedPreference(mContext, "CONTENT_FILE_PATH", tempFile.getPath());
				capture = cameraIntent;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 3. 앨범 Intent
		if( addGallery ) {
			Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			if (isPhoto) {
				contentSelectionIntent.setType("image/*");
			} else {
				contentSelectionIntent.setType("video/*");
			}

			// 4. 두개의 Intent를 합치는 과정
			Intent[] intentArray;
			if (capture != null) {
				intentArray = new Intent[]{capture};
			} else {
				intentArray = new Intent[0];
			}

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

			chooser = chooserIntent;
		}
		else {
			chooser = capture;
		}

		// With no gallery requested and no capture intent, as when no camera app exists, the page
		// is answered with null instead.
		if( chooser != null ) {
			act.startActivityForResultEx(chooser, FILECHOOSER_COMMON_REQ_CODE);
		}
		else {
			resetFileChooserCallback();
		}
	}

	/**
	 * Offers a chooser of image picker and camera. The photo file is planned in the app's files
	 * directory by createImageFile, and the request goes out under FILECHOOSER_LOLLIPOP_REQ_CODE.
	 */
	public void cameraImageChooser() {

		if(filePathCallbackLollipop != null) {
			filePathCallbackLollipop.onReceiveValue(null);
			filePathCallbackLollipop = null;
		}
		filePathCallbackLollipop = mFilePathCallback;

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(activityRef.get().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
				mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
				takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
			} catch (IOException ex) {
				// Error occurred while creating the File
				Logger.e(getClass().getName(), "Unable to create Image File "+ex);
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Only a File object exists here, since createImageFile creates nothing on disk.
				mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								FileProvider.getUriForFile(context,
										context.getPackageName()+".fileprovider", photoFile));
				} else {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				}
			} else {
				// Without a photo file the camera option is dropped and only the image picker is
				// offered.
				takePictureIntent = null;
			}
		}

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent[] intentArray;
		if (takePictureIntent != null) {
			intentArray = new Intent[]{takePictureIntent};
		} else {
			intentArray = new Intent[0];
		}

		Intent chooserIntent1 = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent1.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent1.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		chooserIntent1.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

		act.startActivityForResultEx(chooserIntent1, FILECHOOSER_LOLLIPOP_REQ_CODE);
	}

	/**
	 * No intent is started. The pending callback is parked in filePathCallbackLollipop, and act
	 * opens the posting link, for example "...type=6&id=42" when prdId is "42".
	 */
	private void cameraChooser() {

		if(filePathCallbackLollipop != null) {
			filePathCallbackLollipop.onReceiveValue(null);
			filePathCallbackLollipop = null;
		}
		filePathCallbackLollipop = mFilePathCallback;

		act.openPosting("zenridor://openPosting?type=6&id="+prdId);
	}

	/**
	 * On grant opens the image-only picker; on denial it only shows the storage dialog.
	 */
	PermissionListener storagePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			showFileChooser();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failStoragePermissionkDialog(context, R.drawable.small_icon);
		}
	};

	/**
	 * Used by the review-edit route. A grant opens the multi-image chooser, and denial answers the
	 * page with null.
	 */
	PermissionListener multiStoragePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			multiImageChooser();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failStoragePermissionkDialog(context, R.drawable.small_icon);

			if (mFilePathCallback != null){
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
		}
	};

	/**
	 * A grant leads to cameraChooser, and denial answers the page with null after the camera
	 * dialog.
	 */
	PermissionListener cameraPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			cameraChooser();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failCameraPermissionkDialog(context, R.drawable.small_icon);

			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
		}
	};

	/**
	 * Plain image picker under FILECHOOSER_LOLLIPOP_REQ_CODE, with any older parked callback
	 * answered with null first.
	 */
	private void showFileChooser() {
		if (filePathCallbackLollipop != null) {
			filePathCallbackLollipop.onReceiveValue(null);
			filePathCallbackLollipop = null;
		}

		filePathCallbackLollipop = mFilePathCallback;
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		act.startActivityForResultEx(Intent.createChooser(contentSelectionIntent, "File Chooser"),
				FILECHOOSER_LOLLIPOP_REQ_CODE);
	}

	/**
	 * Offers a multi-select content picker plus, when a camera app exists and the temp file is
	 * made, a camera option writing to a "Temp_" jpg in getThumbnailPath's folder.
	 */
	private void multiImageChooser() {
		if(filePathCallbackLollipop != null) {
			filePathCallbackLollipop.onReceiveValue(null);
			filePathCallbackLollipop = null;
		}
		filePathCallbackLollipop = mFilePathCallback;

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File tempFile = null;		

		if (takePictureIntent.resolveActivity(activityRef.get().getPackageManager()) != null ) {
			String savePath = getThumbnailPath();
			// Save the File the user has chosen
			File thumbfile = new File(savePath);
			if (!thumbfile.exists()) thumbfile.mkdirs();

			try {
				// No Locale is passed, so the timestamp uses the default locale.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				String imageFileName = "Temp_" + timeStamp;
				tempFile = File.createTempFile(imageFileName, ".jpg", thumbfile);
				if(!tempFile.exists()){
					tempFile.createNewFile();
				}
				takePictureIntent.putExtra("PhotoPath", tempFile.getPath());
			} catch (Exception ex) {
				// Error occurred while creating the File
				Logger.e(getClass().getName(), ex.toString());

			}

			if (tempFile != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", tempFile));

				} else {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,	Uri.fromFile(tempFile));
				}
			}
			else {
				takePictureIntent = null;
			}
		}

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// isMulti widens the picker to any type, and EXTRA_ALLOW_MULTIPLE lets apps that support
		// it return several items.
		if(isMulti) {
			contentSelectionIntent.setType("*/*");
		} else {
			contentSelectionIntent.setType("image/*");
		}
		contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

		Intent[] intentArray;
		if (takePictureIntent != null) {
			intentArray = new Intent[]{takePictureIntent};
		} else {
			intentArray = new Intent[0];
		}

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

		act.startActivityForResultEx(chooserIntent, FILECHOOSER_MULTIPLE_REQ_CODE);
		SPUtil.setSharedPreference(mContext, "CAMERA_IMAGE_PATH", (tempFile != null ? tempFile.getPath() : ""));
		isMulti = false;
	}

	@SuppressLint("SdCardPath")
	private String getThumbnailPath() {
		return "" + android.os.Environment.getExternalStorageDirectory().getAbsolutePath() +
				File.separator + Environment.DIRECTORY_DCIM + File.separator + "Thumb/";
	}

	private File createImageFile() throws IOException {
		// Files go in the app's private files directory. The name follows the
		// JPEG_yyyyMMdd_HHmmss.jpg pattern, so two calls in the same second give the same name.
		File thumbfile = context.getFilesDir();
		if (!thumbfile.exists()) thumbfile.mkdirs();
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + ".jpg";
		File imageFile = new File(thumbfile, imageFileName);
		return imageFile;
	}

	/**
	 * Drops references to the contexts, WebView, act and the three public callbacks; after this,
	 * callbacks that use act or context fail. mFilePathCallback and activityRef are left as they
	 * are.
	 */
	public void clearMemory(){
		mContext = null;
		webView = null;
		context = null;
		act = null;
		filePathCallbackNormal = null;
		filePathCallbackLollipop = null;
		filePathCallbackCommon = null;
	}
	
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow( window );
	}
}
