/*
 * Holds the screen logic for a makeup try-on activity and leaves camera setup, rendering and
 * capture to subclasses through the abstract methods. Subclasses pass in their views through the
 * init methods and call initApiBaseUrl before initRequestParameter, which reads intent extras and
 * asks RetrofitUtil for the product's color list. That reply reaches onStartAction, and
 * initColorAdapter then fills two color lists from one shared item list. Permission checks lead to
 * showMakeupView, which starts either the live camera or a photo pick whose bitmap comes back
 * through Glide into startWithPhoto. VTO_START, VTO_USE and VTO_END web log events are sent around
 * lifecycle pauses, gated by isEnableSendWebLog, which is cleared while permission dialogs or
 * pickers cover the screen.
 */
package ixnodex.osd.common.vto

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaActionSound
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.util.Logger
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ixnodex.common.retrofit.RetrofitUtil
import ixnodex.osd.common.R
import ixnodex.osd.common.vto.adapter.VtoColorListAdapter
import ixnodex.osd.common.vto.adapter.VtoSelectColorAdapter
import ixnodex.osd.common.vto.callback.VtoCancelListener
import ixnodex.osd.common.vto.callback.VtoImageSelectListener
import ixnodex.osd.common.vto.callback.VtoItemsListener
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.callback.VtoPopupListener
import ixnodex.osd.common.vto.util.MediaScanner
import ixnodex.osd.common.vto.util.VtoIntentMaker
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseVtoActivity : FragmentActivity() {

    /**
     * Intent extra keys and request type values shared with callers that start this activity;
     * REQUEST_TYPE_LIVE and REQUEST_TYPE_UPLOAD are the only values requestType is compared
     * against.
     */
    companion object {
        /**
         * Kept true, so showMessagePopup adds a title and icon whenever the given title is
         * non-empty.
         */
        const val USE_SYSTEM_ALERT = true

        const val REQUEST_TYPE_LIVE = 1
        const val REQUEST_TYPE_UPLOAD = 2

        const val REQUEST_SOURCE_URI = "REQUEST_SOURCE_URI"
        const val REQUEST_SOURCE_PATH = "REQUEST_SOURCE_PATH"

        const val REQUEST_TYPE = "REQUEST_TYPE"
    }

    /**
     * The bitmap returned here is what savePreviewImage writes out as a JPEG.
     */
    protected abstract fun getPreviewBitmap(): Bitmap
    protected abstract fun setPreviewBitmap(bitmap: Bitmap)

    protected abstract fun initCameraEngine()

    /**
     * startWithCamera runs from showLiveScreen after the makeup view is made visible;
     * startWithPhoto receives each bitmap decoded by loadImage, posted to the UI thread.
     */
    protected abstract fun startWithCamera()
    protected abstract fun startWithPhoto(bitmap : Bitmap)

    /**
     * onStartAction receives the items from the color list request made in initRequestParameter,
     * and they may be null; updateProductColor runs with the stored category on every color
     * selection.
     */
    protected abstract fun onStartAction(items: ArrayList<VtoColorItem>?)
    protected abstract fun captureScreen()
    protected abstract fun switchCamera()
    protected abstract fun toggleComparison()
    protected abstract fun updateProductColor(category: String, item: VtoColorItem)

    protected abstract fun isComparisonMode() : Boolean

    // --------------------------------------------------------------------------------------------
    // Request ActivityResult
    private var uploadPhotoUri: Uri? = null
    /**
     * URI reported by VtoIntentMaker when the picker intent is built; it is passed to
     * VtoUtil.parseResult together with the data that comes back.
     */
    private var pictureImageUri: Uri? = null

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. Web logging is turned back on because selectPhotoImage cleared it
     * before launching. A cancelled or failed pick closes the activity only while the makeup view
     * is still GONE, that is, before any camera or photo session has been shown; otherwise the
     * current session stays.
     */
    private val photoActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        result ->

        isEnableSendWebLog = true
        if (result.resultCode == RESULT_OK) {
            // parseResult reports a URI or a file path; the URI is used when present, and a null
            // or empty path is ignored.
            VtoUtil.parseResult(this, result.data, pictureImageUri, object : VtoImageSelectListener {
                override fun onSelectItems(uri: Uri?, path: String?) {
                    if (uri != null) {
                        loadPhotoImage(uri)
                    } else if (path != null && path.isNotEmpty()) {
                        loadPhotoImage(path)
                    }
                }
            })
        } else if (viewMakeUpContent != null && viewMakeUpContent?.visibility == View.GONE) {
            closeWithCancel()
        }
    }
    // --------------------------------------------------------------------------------------------


    private lateinit var requestManager: RequestManager

    // RecyclerView 관련
    private val sliderCenter = ECUtil.convertDpToPixel(18f) / 2F
    /**
     * One list shared by both adapters, so a selected flag set in updateSelectedColor shows in the
     * horizontal strip and the vertical list at once; initColorAdapter clears and refills it.
     */
    private val selectColorItems = ArrayList<VtoColorItem>()

    private var adapterColorList: VtoColorListAdapter? = null
    private var adapterSelectColor: VtoSelectColorAdapter? = null

    private var lstColorList: RecyclerView? = null
    private var lstSelectColor: RecyclerView? = null

    private var viewSelectColorContent: View? = null

    private var viewSelectedColorContent: View? = null
    private var viewSelectedColor: View? = null
    private var txtSelectedColor: TextView? = null

    private var viewColorListContent: View? = null

    private var btnColorListHide: View? = null

    private var slideIcon: View? = null

    private var viewSavedContent: View? = null
    private var btnSavedConfirm: View? = null

    private var viewFinishContent: View? = null
    private var btnFinishConfirm: View? = null
    private var btnFinishCancel: View? = null

    private var viewTerminationContent: View? = null
    private var txtTerminationMessage: TextView? = null

    /**
     * Set while a dialog from showMessagePopup is open; further popup requests are dropped until a
     * button or a cancel clears it.
     */
    private var isShowPopup = false

    private var btnPhotoPreview: View? = null
    private var btnTakePreview: View? = null
    private var btnSwitchCamera: View? = null

    private var viewMakeUpContent: View? = null
    private var viewPreviewContent: View? = null
    private var viewErrorPopupContent: View? = null

    private var btnCloseScreen: View? = null
    private var btnComparison: View? = null
    private var btnSavePreview: View? = null
    private var viewPopupGoCamera: View? = null
    private var viewPopupGoPhoto: View? = null
    private var viewPopupClose: View? = null
    private var viewPopupClick: View? = null

    private var animationUp: Animation? = null
    private var animationDown: Animation? = null

    /**
     * Created on the first shutter tap and reused for later taps; released in onDestroy.
     */
    private var shutterSound: MediaActionSound? = null

    /**
     * Base URL for both the color list request and the web logs; initApiBaseUrl has to set it
     * before initRequestParameter sends its request.
     */
    private var apiBaseUrl : String = ""
    /**
     * Source path from the intent; selectPhotoImage uses it once and then sets it to null, so
     * later picks open the chooser.
     */
    private var uploadFilePath : String? = ""

    /**
     * Defaults to live camera; the error popup buttons switch it, and showCameraScreen reads it to
     * decide which capture buttons to show.
     */
    private var requestType : Int = REQUEST_TYPE_LIVE
    private var productCode = ""
    private var storeCode = ""
    private var brandCode = ""
    /**
     * Category returned with the color list; it stays empty until that reply arrives, so
     * isValidCategory returns false before then.
     */
    private var productCategory = ""

    /**
     * When false, onPause and onResume send no web log events. Code that opens a permission dialog
     * or picker clears it first, since those cover the activity and trigger onPause, and sets it
     * again when control returns.
     */
    internal var isEnableSendWebLog = false
    /**
     * True between a VTO_START and the next VTO_END, so each pause and resume pair sends one end
     * and one start event.
     */
    private var isSendStartWebLog = false
    private var webLogType = ""
    /**
     * Created on the first call to selectPhotoImage and kept for later picks.
     */
    private var vtoIntentMaker: VtoIntentMaker? = null

    private var userAgentString: String? = ""
    /**
     * Texts supplied through initMessage; until it is called they stay empty, and dialog buttons
     * and permission messages show no text.
     */
    private var messageTitle = ""
    private var messageChoose = ""
    private var messageCamera = ""
    private var messageStorage = ""
    private var messageClose = ""
    private var messageSetting = ""
    private var messageConfirm = ""
    private var messageCancel = ""
    private var messageFinish = ""
    private var messageSaved = ""

    protected fun initSliderIcon(icon: View?) {
        slideIcon = icon
    }

    /**
     * Starts hidden; its GONE state marks that no camera or photo session has begun, which
     * photoActivityResult, showLiveScreen and loadImage test.
     */
    protected fun initContentView(makeUpView: View?) {
        viewMakeUpContent = makeUpView
        viewMakeUpContent?.visibility = View.GONE
    }

    /**
     * The preview overlay starts hidden with its click sound turned off.
     */
    protected fun initPreview(previewView: View?, saveButton: View?, resultView: View?) {
        viewPreviewContent = previewView
        viewPreviewContent?.apply {
            visibility = View.GONE
            isSoundEffectsEnabled = false
            // Consume clicks so they do not reach the views underneath
            setOnClickListener { }
        }

        btnSavePreview = saveButton
        // Web logging is suspended while TedPermission shows its dialog, so the pause it causes
        // sends no VTO_END; it is restored on both grant and denial, and the image is saved only
        // on grant.
        btnSavePreview?.setOnClickListener {
            isEnableSendWebLog = false
            TedPermission.with(this)
                .setPermissions(*ECUtil.getStoragePermission())
                .setDeniedMessage(messageStorage)
                .setDeniedCloseButtonText(messageClose)
                .setGotoSettingButtonText(messageSetting)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        isEnableSendWebLog = true
                        savePreviewImage()
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        isEnableSendWebLog = true
                    }
                }).check()
        }

        // Tapping the result view clears the saved state and hides the preview together, through
        // hideSavedPopup.
        resultView?.setOnClickListener {
            hideSavedPopup()
        }
    }

    /**
     * Both the color strip and the full list start hidden; showCameraScreen shows the strip, and
     * tapping the selected color swatch slides the full list up.
     */
    protected fun initColorList(colorListView: View?, colorView: View?, colorValueView: View?, colorText: TextView?, listView: View?, hideButton: View?) {
        viewSelectColorContent = colorListView
        viewSelectColorContent?.visibility = View.GONE

        viewSelectedColorContent = colorView
        viewSelectedColorContent?.setOnClickListener {
            showColorListScreen()
        }

        viewSelectedColor = colorValueView
        txtSelectedColor = colorText

        viewColorListContent = listView
        viewColorListContent?.visibility = View.GONE

        btnColorListHide = hideButton
        btnColorListHide?.setOnClickListener {
            hideColorListScreen()
        }
    }

    /**
     * The popup view starts hidden and swallows taps; its confirm button also hides the preview
     * screen, through hideSavedPopup.
     */
    protected fun initSavedPopup(savedView: View?, saveButton: View?) {
        viewSavedContent = savedView
        viewSavedContent?.apply {
            visibility = View.GONE
            isSoundEffectsEnabled = false
            setOnClickListener { }
        }

        btnSavedConfirm = saveButton
        btnSavedConfirm?.setOnClickListener {
            hideSavedPopup()
        }
    }

    /**
     * Reads the source image and product codes from the intent. Only when productCode and
     * storeCode are both non-empty does it request the color list and return true; otherwise it
     * sends nothing and returns false. An extra that is absent leaves the field's earlier value in
     * place.
     */
    protected fun initRequestParameter(intent: Intent) : Boolean {
        uploadPhotoUri = intent.getParcelableExtra(REQUEST_SOURCE_URI)
        uploadFilePath = intent.getStringExtra(REQUEST_SOURCE_PATH)

        intent.getStringExtra("productCode")?.let {
            productCode = it
        }

        intent.getStringExtra("storeCode")?.let {
            storeCode = it
        }

        intent.getStringExtra("brandCode")?.let {
            brandCode = it
        }

        intent.getStringExtra("userAgent")?.let {
            userAgentString = it
        }
        // For example, brandCode B1 and productCode P9 give B1_P9; a missing brandCode gives _P9.
        webLogType = "${brandCode}_${productCode}"

        return if (productCode.isNotEmpty() && storeCode.isNotEmpty()) {
            // The reply stores the category before calling onStartAction, so updateProductColor
            // calls made from there already see it.
            RetrofitUtil.fnSendGetColorList(this, apiBaseUrl, productCode, storeCode, object: VtoItemsListener {
                override fun onReceiveItems(category: String, items: ArrayList<VtoColorItem>?) {
                    productCategory = category
                    onStartAction(items)
                }
            })
            true
        } else {
            false
        }
    }

    protected fun initApiBaseUrl(url: String) {
        apiBaseUrl = url
    }

    protected fun initRequestType(type: Int) {
        requestType = type
    }

    protected fun isLiveCameraType() : Boolean {
        return requestType == REQUEST_TYPE_LIVE
    }

    protected fun initMessage(title: String, choose: String, camera: String, storage: String, close: String, setting: String, confirm: String, cancel: String, finish: String, saved: String) {
        messageTitle = title
        messageChoose = choose
        messageCamera = camera
        messageStorage = storage
        messageClose = close
        messageSetting = setting
        messageConfirm = confirm
        messageCancel = cancel
        messageFinish = finish
        messageSaved = saved
    }

    /**
     * The close button backs out of the preview first when it is showing; only when it is not does
     * it ask whether to finish.
     */
    protected fun initCommonScreen(closeScreenButton: View?, comparisonButton: View?) {
        btnCloseScreen = closeScreenButton
        btnCloseScreen?.setOnClickListener {
            if (isShowPreviewScreen()) {
                hidePreviewScreen()
            } else {
                showFinishScreen()
            }
        }

        btnComparison = comparisonButton
        btnComparison?.setOnClickListener {
            toggleComparison()
        }
    }

    /**
     * The take button plays the shutter sound before it asks the subclass to capture.
     */
    protected fun initLiveScreen(switchCameraButton: View?, takeButton: View?) {
        btnSwitchCamera = switchCameraButton
        btnSwitchCamera?.setOnClickListener {
            switchCamera()
        }

        btnTakePreview = takeButton
        btnTakePreview?.setOnClickListener {
            val sound = shutterSound ?: MediaActionSound().also { shutterSound = it }
            sound.play(MediaActionSound.SHUTTER_CLICK)
            captureScreen()
        }
    }

    /**
     * In photo mode the capture runs with no shutter sound.
     */
    protected fun initPhotoScreen(photoButton: View?) {
        btnPhotoPreview = photoButton
        btnPhotoPreview?.setOnClickListener {
            captureScreen()
        }
    }

    /**
     * Confirm ends the activity with RESULT_OK and cancel just hides this view; showFinishScreen
     * uses a dialog with the same two outcomes.
     */
    protected fun initFinishScreen(finishView: View?, confirmButton: View?, cancelButton: View?) {
        viewFinishContent = finishView
        viewFinishContent?.apply {
            visibility = View.GONE
            isSoundEffectsEnabled = false
            setOnClickListener { }
        }

        btnFinishConfirm = confirmButton
        btnFinishConfirm?.setOnClickListener {
            closeWithConfirm()
        }

        btnFinishCancel = cancelButton
        btnFinishCancel?.setOnClickListener {
            hideFinishScreen()
        }
    }

    /**
     * The close button ends the activity with RESULT_CANCELED.
     */
    protected fun initTerminationScreen(terminaitonView: View?, messageView: TextView?, closeButton: View?) {
        viewTerminationContent = terminaitonView
        viewTerminationContent?.apply {
            visibility = View.GONE
            isSoundEffectsEnabled = false
            setOnClickListener { }
        }

        txtTerminationMessage = messageView
        closeButton?.setOnClickListener {
            closeWithCancel()
        }
    }

    /**
     * The camera button hides the popup, switches to live mode when needed, logs VTO_USE and
     * checks camera permission. The photo button switches to upload mode when needed, logs VTO_USE
     * and starts with the storage check, which then asks for camera too. The close button and a
     * tap on the background both ask whether to finish.
     */
    protected fun initErrorPopup(errorPopupView: View?, goCameraButton: View?, goPhotoButton: View?, closeButton: View?, clickView: View?) {
        viewErrorPopupContent = errorPopupView
        viewErrorPopupContent?.apply {
            visibility = View.GONE
            isSoundEffectsEnabled = false
            setOnClickListener { }
        }

        viewPopupGoCamera = goCameraButton
        viewPopupGoCamera?.setOnClickListener {
            hideErrorPopup()
            if (requestType != REQUEST_TYPE_LIVE) {
                requestType = REQUEST_TYPE_LIVE
                showCameraScreen()
            }

            sendWebLogUseEvent()
            checkVtoCameraPermission(REQUEST_TYPE_LIVE)
        }

        viewPopupGoPhoto = goPhotoButton
        viewPopupGoPhoto?.setOnClickListener {
            if (requestType != REQUEST_TYPE_UPLOAD) {
                requestType = REQUEST_TYPE_UPLOAD
                showCameraScreen()
            }

            sendWebLogUseEvent()
            checkVtoStoragePermission()
        }

        viewPopupClose = closeButton
        viewPopupClose?.setOnClickListener {
            showFinishScreen()
        }

        viewPopupClick = clickView
        viewPopupClick?.setOnClickListener {
            showFinishScreen()
        }
    }

    /**
     * Web logging is turned off first, so the onPause that follows finish sends no VTO_END.
     */
    private fun closeWithCancel() {
        isEnableSendWebLog = false
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Unlike closeWithCancel, this leaves web logging as it is, so a running session still sends
     * VTO_END when the activity pauses.
     */
    private fun closeWithConfirm() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Exact, case-sensitive comparison against ten category names; an empty or unlisted category
     * returns false.
     */
    protected fun isValidCategory() : Boolean {
        return productCategory == "lipcolor" || productCategory == "brow" ||
               productCategory == "eyeshadow" || productCategory == "contour" ||
               productCategory == "highlight" ||
               productCategory == "blush" || productCategory == "foundation" || productCategory == "concealer" ||
               productCategory == "eyeliner" || productCategory == "mascara"
    }

    /**
     * Web logging stays off while the permission dialog is up. On grant, showMakeupView turns it
     * back on and starts the session of the given type; on denial the activity closes as
     * cancelled.
     */
    protected fun checkVtoCameraPermission(type: Int) {
        isEnableSendWebLog = false
        TedPermission.with(this)
            .setPermissions(Manifest.permission.CAMERA)
            .setDeniedMessage(messageCamera)
            .setDeniedCloseButtonText(messageClose)
            .setGotoSettingButtonText(messageSetting)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    showMakeupView(type)
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    closeWithCancel()
                }
            }).check()
    }

    /**
     * Upload mode needs storage permission and then camera permission; the camera check runs with
     * REQUEST_TYPE_UPLOAD, so a grant leads into selectPhotoImage. Denying either one closes the
     * activity.
     */
    protected fun checkVtoStoragePermission() {
        isEnableSendWebLog = false
        TedPermission.with(this)
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setDeniedMessage(messageStorage)
            .setDeniedCloseButtonText(messageClose)
            .setGotoSettingButtonText(messageSetting)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    checkVtoCameraPermission(REQUEST_TYPE_UPLOAD)
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    closeWithCancel()
                }
            }).check()
    }

    protected fun isShowTerminationScreen() : Boolean {
        return viewTerminationContent != null && viewTerminationContent?.visibility == View.VISIBLE
    }

    /**
     * The message is shown with no title, and both dismissing the dialog and pressing confirm
     * close the activity as cancelled.
     */
    protected fun showTerminationScreen(message: String) {
        showMessagePopup("", message, object : VtoCancelListener {
            override fun onCancel() {
                closeWithCancel()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                closeWithCancel()
            }
        })
    }

    protected fun isShowFinishScreen() : Boolean {
        return viewFinishContent != null && viewFinishContent?.visibility == View.VISIBLE
    }

    /**
     * Confirm finishes with RESULT_OK; the cancel button and a dismiss both hide the finish view
     * and leave the session running.
     */
    protected fun showFinishScreen() {
        showMessagePopup("", messageFinish, object : VtoCancelListener {
            override fun onCancel() {
                hideFinishScreen()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                closeWithConfirm()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                hideFinishScreen()
            }
        })
    }

    protected fun hideFinishScreen() {
        viewFinishContent?.visibility = View.GONE
    }

    /**
     * Shown once savePreviewImage has run; both confirm and dismiss hide the preview as well.
     */
    private fun showSavedPopup() {
        showMessagePopup(messageTitle, messageSaved, object : VtoCancelListener {
            override fun onCancel() {
                hideSavedPopup()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                hideSavedPopup()
            }
        })
    }

    protected fun isShowSavedPopup() : Boolean {
        return viewSavedContent != null && viewSavedContent?.visibility == View.VISIBLE
    }

    /**
     * Hiding the preview here returns to the live or photo screen after a save.
     */
    protected fun hideSavedPopup() {
        viewSavedContent?.visibility = View.GONE
        hidePreviewScreen()
    }

    protected fun isShowPreviewScreen() : Boolean {
        return viewPreviewContent != null && viewPreviewContent?.visibility == View.VISIBLE
    }

    protected fun showPreviewScreen() {
        viewPreviewContent?.visibility = View.VISIBLE
    }

    protected fun hidePreviewScreen() {
        viewPreviewContent?.visibility = View.GONE
    }

    protected fun isShowErrorPopup() : Boolean {
        return viewErrorPopupContent != null && viewErrorPopupContent?.visibility == View.VISIBLE
    }

    protected fun showErrorPopup() {
        viewErrorPopupContent?.visibility = View.VISIBLE
    }

    protected fun hideErrorPopup() {
        viewErrorPopupContent?.visibility = View.GONE
    }

    /**
     * Shows the color strip and the capture buttons that match requestType: the shutter and camera
     * switch for live, only the photo button for upload.
     */
    private fun showCameraScreen() {
        viewSelectColorContent?.visibility = View.VISIBLE
        if (isLiveCameraType()) {
            btnPhotoPreview?.visibility = View.GONE
            btnTakePreview?.visibility = View.VISIBLE
            btnSwitchCamera?.visibility = View.VISIBLE
        } else {
            btnTakePreview?.visibility = View.GONE
            btnSwitchCamera?.visibility = View.GONE
            btnPhotoPreview?.visibility = View.VISIBLE
        }

        hidePreviewScreen()
    }

    /**
     * Starts the slide-up animation and shows the list at once, hiding the strip; if onCreate has
     * not loaded animationUp yet, nothing happens.
     */
    private fun showColorListScreen() {
        animationUp?.let { anim ->
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) { }
            })
            viewColorListContent?.startAnimation(anim)

            viewColorListContent?.visibility = View.VISIBLE
            viewSelectColorContent?.visibility = View.GONE
        }
    }

    /**
     * Visibility changes only when the slide-down ends, so the list stays on screen while it
     * animates out.
     */
    private fun hideColorListScreen() {
        animationDown?.let { anim ->
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    viewColorListContent?.visibility = View.GONE
                    viewSelectColorContent?.visibility = View.VISIBLE
                }
            })
            viewColorListContent?.startAnimation(anim)
        }
    }

    /**
     * Returns early when no icon was registered through initSliderIcon.
     */
    protected fun updateSliderIcon(visible: Boolean, x: Float) {
        slideIcon ?: return

        if (visible) {
            slideIcon?.x = x - sliderCenter
            slideIcon?.visibility = View.VISIBLE
        } else {
            slideIcon?.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedColor(item: VtoColorItem, autoScroll: Boolean = false) {
        var selectIndex = -1
        val selectCode = item.barcode
        with(selectColorItems.iterator()) {
            withIndex().forEach {
                it.value.selected = it.value.barcode.equals(selectCode)
                if (it.value.selected) selectIndex = it.index
            }
        }

        adapterColorList?.notifyDataSetChanged()
        adapterSelectColor?.notifyDataSetChanged()

        if (selectIndex >= 0 && autoScroll) {
            lstSelectColor?.smoothScrollToPosition(selectIndex)
        }

        txtSelectedColor?.text = item.colorName
        // VtoUtil.getColorValue turns the item into the color value painted on the swatch.
        viewSelectedColor?.setBackgroundColor(VtoUtil.getColorValue(item))

        updateProductColor(productCategory, item)
    }

    /**
     * Copies items into the shared list, builds both adapters over it and selects the first item
     * already flagged selected, or item 0 if none is. With items [a, b*, c], index 1 is chosen and
     * the strip scrolls there 500 ms later; with no flags, index 0 is chosen and no scroll is
     * posted. An empty list sets both RecyclerViews INVISIBLE, so they keep their layout space.
     */
    protected fun initColorAdapter(items: ArrayList<VtoColorItem>, selectColor: RecyclerView?, colorList: RecyclerView?) {
        val itemCount = items.size
        Logger.d("MAKE_UP", "Parameter List Count : $itemCount")

        selectColorItems.clear()
        if (itemCount > 0) selectColorItems.addAll(items)

        adapterSelectColor = VtoSelectColorAdapter(selectColorItems, object : VtoListener {
            // A tap in the strip selects the color without scrolling.
            override fun onItemClick(item: VtoColorItem, position: Int) {
                updateSelectedColor(item)
            }
        })

        lstSelectColor = selectColor
        lstSelectColor?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BaseVtoActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterSelectColor
        }

        adapterColorList = VtoColorListAdapter(selectColorItems, object : VtoListener {
            // A tap in the full list closes the list and scrolls the strip to the chosen color.
            override fun onItemClick(item: VtoColorItem, position: Int) {
                hideColorListScreen()
                updateSelectedColor(item, true)
            }
        })

        lstColorList = colorList
        lstColorList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@BaseVtoActivity, LinearLayoutManager.VERTICAL, false)
            adapter = adapterColorList
        }

        val addedItemCount = selectColorItems.size
        if (addedItemCount > 0) {
            lstSelectColor?.visibility = View.VISIBLE
            lstColorList?.visibility = View.VISIBLE

            var firstSelectIndex = -1
            for ((index, colorItem) in selectColorItems.withIndex()) {
                if (colorItem.selected) {
                    firstSelectIndex = index
                    break
                }
            }

            if (firstSelectIndex < 0) firstSelectIndex = 0

            val selectItem = selectColorItems[firstSelectIndex]
            selectItem.selected = true

            updateSelectedColor(selectItem)

            if (firstSelectIndex > 0) {
                // Posted to the main looper 500 ms later instead of running at once, right after
                // the adapter and layout manager were attached.
                Handler(Looper.getMainLooper()).postDelayed({
                    lstSelectColor?.scrollToPosition(firstSelectIndex)
                }, 500)
            }
        } else {
            lstSelectColor?.visibility = View.INVISIBLE
            lstColorList?.visibility = View.INVISIBLE
        }
    }

    /**
     * The Glide manager and both slide animations are created here, so photo loading and the color
     * list animations depend on onCreate having run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestManager = Glide.with(this@BaseVtoActivity)

        animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_show)
        animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_hide)
    }

    /**
     * An image handed in through the intent comes first: the URI, then a non-empty path, and each
     * is consumed so it is shown only once. Otherwise web logging is paused, VtoIntentMaker builds
     * a chooser titled messageChoose, its picture URI is kept for photoActivityResult, and the
     * chooser is launched. If makeIntent returns null, nothing is launched.
     */
    private fun selectPhotoImage() {
        uploadPhotoUri ?.let {
            loadPhotoImage(it)
            uploadPhotoUri = null
            return
        }

        uploadFilePath ?. let {
            if (it.isNotEmpty()) {
                loadPhotoImage(it)
                uploadFilePath = null
                return
            }
        }

        isEnableSendWebLog = false
        pictureImageUri = null

        if (vtoIntentMaker == null) {
            vtoIntentMaker = VtoIntentMaker()
        }

        val makeMaker = vtoIntentMaker
        makeMaker ?. makeIntent(this@BaseVtoActivity, messageChoose) ?. let {
            pictureImageUri = makeMaker.getPictureImageUri()
            photoActivityResult.launch(it)
        }
    }

    /**
     * Sends the action together with webLogType and the caller's user agent, using apiBaseUrl.
     */
    private fun sendVtoWebLog(action: String) {
        RetrofitUtil.fnSendVtoWebLog(this@BaseVtoActivity, apiBaseUrl, action, webLogType, userAgentString)
    }

    private fun sendWebLogStartEvent() {
        isSendStartWebLog = true
        sendVtoWebLog("VTO_START")
    }

    private fun sendWebLogEndEvent() {
        isSendStartWebLog = false
        sendVtoWebLog("VTO_END")
    }

    private fun sendWebLogUseEvent() {
        sendVtoWebLog("VTO_USE")
    }

    /**
     * VTO_START is sent only while the makeup view is still hidden, so only the first start of a
     * session logs it here.
     */
    private fun showLiveScreen() {
        if (viewMakeUpContent != null && viewMakeUpContent?.visibility == View.GONE) {
            sendWebLogStartEvent()
        }

        isEnableSendWebLog = true
        viewMakeUpContent?.visibility = View.VISIBLE

        startWithCamera()
    }

    /**
     * Both Glide caches are bypassed, so each photo is decoded again from its source. submit()
     * loads with no view target, and the bitmap is taken in onResourceReady and passed to
     * startWithPhoto on the UI thread. Returning false from both callbacks leaves Glide's own
     * handling unchanged, and a failed load is only logged.
     */
    private fun loadImage(requestBuilder: RequestBuilder<Bitmap>) {
        if (viewMakeUpContent != null && viewMakeUpContent?.visibility == View.GONE) {
            sendWebLogStartEvent()
        }

        viewMakeUpContent?.visibility = View.VISIBLE

        val request = requestBuilder
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        request.addListener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                Logger.i("MAKE_UP", "PhotoImage Load Failed")
                return false
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (resource != null) runOnUiThread {
                    startWithPhoto(resource)
                }
                return false
            }
        }).submit()
    }

    private fun loadPhotoImage(uri: Uri) {
        loadImage(requestManager
            .asBitmap()
            .load(uri))
    }

    /**
     * A null or empty path does nothing.
     */
    private fun loadPhotoImage(path: String?) {
        if (path != null && path.isNotEmpty()) {
            loadImage(requestManager
                .asBitmap()
                .load(path))
        }
    }

    /**
     * On Android Q and later the image goes through MediaStore with RELATIVE_PATH DCIM/Melrorix.
     * Before Q it is written directly into the public DCIM/Melrorix folder and scanned so the
     * gallery lists it.
     */
    internal fun savePreviewImage() {
        // The file name is makeup_preview_ followed by the local time in the pattern
        // yyyyMMdd_HHmmss and .jpg; the bitmap is compressed at JPEG quality 100 on both paths.
        val previewBitmap = getPreviewBitmap()

        val simpleDataFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val fileName = "makeup_preview_${simpleDataFormat.format(Date())}.jpg"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValue = ContentValues()
            with(contentValue) {
                put(MediaStore.Images.Media.TITLE, "Makeup Preview")
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Melrorix")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }

            // If insert returns null nothing is written, and the saved popup below is still shown.
            val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)
            imageUri ?.let { mediaUri ->
                val outputStream = contentResolver.openOutputStream(mediaUri)
                outputStream?.let { previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                outputStream ?.also {
                    it.flush()
                    it.close()
                }
            }
        } else {
            // mkdirs creates the folder and any missing parents on first use.
            val saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Melrorix"

            val file = File(saveDir)
            if (!file.exists()) {
                file.mkdirs()
            }

            val outFile = File(file, fileName)
            FileOutputStream(outFile).apply {
                previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                flush()
                close()
            }

            MediaScanner(this@BaseVtoActivity, outFile)
        }

        showSavedPopup()
    }

    /**
     * Turns web logging back on after the permission checks turned it off, then resets the screen
     * and starts the camera or the photo flow. showCameraScreen reads the requestType field, while
     * the branch below uses this parameter.
     */
    private fun showMakeupView(requestType: Int) {
        isEnableSendWebLog = true
        showCameraScreen()

        if (requestType == REQUEST_TYPE_LIVE) showLiveScreen() else selectPhotoImage()
    }

    /**
     * Drops the request while another popup is open. The negative button is added only when
     * nextAction is given. Button colors are set in the show listener because getButton returns
     * the buttons only once the dialog has been shown. Pressing back or touching outside cancels
     * the dialog, which runs cancel and clears isShowPopup.
     */
    private fun showMessagePopup(title: String, message: String, cancel: VtoCancelListener, ok: VtoPopupListener, nextAction: VtoPopupListener? = null) {

        if (isShowPopup) {
            return
        }

        val confirmColor = "#e53433"

        with(AlertDialog.Builder(this)) {

            if (!TextUtils.isEmpty(title) && USE_SYSTEM_ALERT) {
                setTitle(title)
                setIcon(R.drawable.small_icon)
            }

            setMessage(message)

            setOnCancelListener {
                isShowPopup = false
                cancel.onCancel()
            }

            setPositiveButton(messageConfirm) { dialogInterface, _ ->
                isShowPopup = false
                dialogInterface.dismiss()
                ok.onClick()
            }

            nextAction ?.let {
                setNegativeButton(messageCancel) { dialogInterface, _ ->
                    isShowPopup = false
                    dialogInterface.dismiss()
                    it.onClick()
                }
            }

            // Set before show, so any popup request made while this dialog is open is dropped.
            isShowPopup = true

            create().apply {
                setOnShowListener {
                    val alertColor = Color.parseColor(confirmColor)
                    val button1 = getButton(AlertDialog.BUTTON_POSITIVE)
                    if (button1 != null) {
                        button1.setTextColor(alertColor)
                    }

                    val button2 = getButton(AlertDialog.BUTTON_NEGATIVE)
                    if (button2 != null) {
                        button2.setTextColor(alertColor)
                    }
                }

                setCancelable(true)
                setCanceledOnTouchOutside(true)

                show()
            }
        }
    }

    /**
     * Sends VTO_END only when a start was logged and logging is enabled, so pauses caused by this
     * activity's own permission dialogs or picker send nothing.
     */
    override fun onPause() {
        if (isEnableSendWebLog && isSendStartWebLog) {
            sendWebLogEndEvent()
        }
        super.onPause()
    }

    /**
     * Sends VTO_START again when the activity resumes a session whose start onPause had ended.
     */
    override fun onResume() {
        super.onResume()
        if (isEnableSendWebLog && !isSendStartWebLog) {
            sendWebLogStartEvent()
        }
    }

    /**
     * Frees the shutter sound's resources before the activity is destroyed.
     */
    override fun onDestroy() {
        shutterSound?.release()
        shutterSound = null
        super.onDestroy()
    }
}
