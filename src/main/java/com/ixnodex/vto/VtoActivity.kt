/*
 * Hosts a virtual makeup try-on screen that binds its layout views into the setup hooks of
 * BaseVtoActivity, drives an MFEMakeupEngine, and turns a chosen VtoColorItem into a makeup look.
 * onCreate sets messages, the termination screen and the request parameters; if the request does
 * not start the flow, onStartAction(null) shows the termination screen. A non-empty color list
 * makes onStartAction bind every screen, create the engine and then ask for camera or storage
 * permission. Lifecycle callbacks are passed on to the engine. updateProductColor routes each
 * product name to a builder that fills the shared makeupProduct and hands the engine a fresh look.
 */
package com.ixnodex.vto

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil

import com.modiface.mfemakeupkit.MFEMakeupEngine
import com.modiface.mfemakeupkit.camera.MFEAndroidCameraParameters
import com.modiface.mfemakeupkit.data.MFEMakeupRenderingParameters
import com.modiface.mfemakeupkit.effects.BrowColoringParams
import com.modiface.mfemakeupkit.effects.BrowLayer
import com.modiface.mfemakeupkit.effects.BrowOverlayParams
import com.modiface.mfemakeupkit.effects.BrowWarpingParams
import com.modiface.mfemakeupkit.effects.MFEMakeupBlushLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupConcealerLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupEyeLinerLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupEyeshadowLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupLook
import com.modiface.mfemakeupkit.effects.MFEMakeupMascaraLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupProduct
import com.modiface.mfemakeupkit.widgets.MFEBeforeAfterMakeupView
import com.melrorix.dfs.ec.common.ECUtil
import com.zenridor.melrorixCnMobile.R
import com.zenridor.melrorixCnMobile.databinding.ActivityVtoScreenBinding
import com.ixnodex.vto.util.VtoHelper
import com.ixnodex.vto.widgets.UIMakeupView

import java.util.ArrayList

import ixnodex.osd.common.vto.BaseVtoActivity
import ixnodex.osd.common.vto.callback.VtoUiListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

class VtoActivity : BaseVtoActivity() {

    /**
     * Assigned in onCreate before any other method reads it; onStartAction and the preview
     * accessors depend on it being set.
     */
    private lateinit var viewBinding: ActivityVtoScreenBinding
    /**
     * Null until initCameraEngine runs, and null again after onDestroy; every use goes through a
     * safe call, so engine actions before setup or after destruction do nothing.
     */
    private var makeupEngine: MFEMakeupEngine? = null
    /**
     * Taken from the binding in onStartAction only when a non-empty color list arrives, so it
     * stays null on the termination path.
     */
    private var makeupView: UIMakeupView? = null

    /**
     * One instance shared by every category except brow; each update writes only its own fields,
     * so a field that a category leaves unset keeps the value from the previous update.
     */
    private val makeupProduct = MFEMakeupProduct()

    /**
     * Starts true and is flipped before the camera parameters are built, so the first switchCamera
     * call requests isFrontCamera = false.
     */
    private var frontCameraView: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The API base URL is set before the layout and request parameters are processed.
        val baseUrl = VtoHelper.getBaseUrl()
        initApiBaseUrl(baseUrl)

        // Data binding inflates the layout and sets it as the content view; all later view lookups
        // go through viewBinding.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_vto_screen)
        initContentView(viewBinding.viewMakeUpContent)

        val vtoTitle = getString(zenridor.beauty.R.string.vto_title)
        val vtoChoose = getString(R.string.vto_choose)
        val vtoPermissionDeniedCamera = getString(R.string.vto_permission_denied_camera)
        val vtoPermissionDeniedStorage = getString(R.string.vto_permission_denied_storage)
        val vtoPopupClose = getString(R.string.vto_close)
        val vtoPopupSetting = getString(R.string.vto_setting)
        val vtoPopupConfirm = getString(R.string.vto_confirm)
        val vtoPopupCancel = getString(R.string.vto_cancel)
        val vtoFinishMessage = getString(R.string.vto_finish_message)
        val vtoSavedMessage = getString(R.string.vto_saved_message)
        initMessage(
            vtoTitle, vtoChoose,
            vtoPermissionDeniedCamera, vtoPermissionDeniedStorage,
            vtoPopupClose, vtoPopupSetting,
            vtoPopupConfirm, vtoPopupCancel,
            vtoFinishMessage, vtoSavedMessage,
        )

        val viewTermination = viewBinding.viewTerminationContent
        val txtTerminationMessage = viewBinding.txtTerminationMessage
        val btnTerminationConfirm = viewBinding.btnTerminationConfirm
        initTerminationScreen(viewTermination, txtTerminationMessage, btnTerminationConfirm)

        // Stays false when there is no intent or when initRequestParameter reports false; either
        // case falls through to onStartAction(null).
        var isStart = false

        val extra = intent
        if (extra != null) {
            // A missing "REQUEST_TYPE" extra defaults to 1.
            val targetType = extra.getIntExtra("REQUEST_TYPE", 1)
            initRequestType(targetType)
            isStart = initRequestParameter(extra)
        }

        if (!isStart) {
            // Passing null makes onStartAction show the termination screen and return before any
            // engine or view setup.
            onStartAction(null)
        }
    }

    override fun onDestroy() {
        // The engine is closed before the references are cleared and before super runs, so later
        // safe calls on makeupEngine become no-ops.
        makeupEngine?.close()
        makeupEngine = null
        makeupView = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        makeupEngine?.onResume(this)
    }

    override fun onPause() {
        // The engine is paused before the base class pauses, the reverse of onResume, where super
        // runs first.
        makeupEngine?.onPause()
        super.onPause()
    }

    /**
     * Back is handled by the first visible layer in this order. The termination screen leaves the
     * activity, the finish screen is hidden, the error popup opens the finish screen, the saved
     * popup and the preview are hidden, and otherwise the finish screen is shown so leaving needs
     * confirmation.
     */
    override fun onBackPressed() {
        if (isShowTerminationScreen()) {
            super.onBackPressed()

        } else if (isShowFinishScreen()) {
            hideFinishScreen()

        } else if (isShowErrorPopup()) {
            showFinishScreen()

        } else if (isShowSavedPopup()) {
            hideSavedPopup()

        } else if (isShowPreviewScreen()) {
            hidePreviewScreen()

        } else {
            showFinishScreen()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the engine adapt to the new configuration after the activity has handled it.
        makeupEngine?.onConfigurationChanged(this)
    }

    override fun onStartAction(colorList: ArrayList<VtoColorItem>?) {
        // A null or empty list ends setup here: the termination screen is shown unless the
        // activity is already finishing, and makeupView and makeupEngine stay null.
        if (colorList.isNullOrEmpty()) {
            if (!isFinishing) {
                val vtoTermination = getString(R.string.vto_termination)
                showTerminationScreen(vtoTermination)
            }
            return
        }

        val productList = ArrayList<VtoColorItem>()
        // When the category is not valid, productList stays empty and the color adapters receive
        // no items.
        if (isValidCategory()) {
            productList.addAll(colorList)
        }

        // Must be assigned before initCameraEngine, whose makeupView?.run block would otherwise
        // skip attaching the engine to the view.
        makeupView = viewBinding.makeUpView

        val viewSliderIcon = viewBinding.viewSliderIcon
        initSliderIcon(viewSliderIcon)
        // Keeps the slider icon in step with the before/after overlay, using its visibility and
        // divider percentage.
        makeupView?.setListener(object : VtoUiListener {
            override fun onDrawOverlayView(visible: Boolean, percent: Float) {
                updateSliderIcon(visible, percent)
            }
        })

        initCameraEngine()

        val viewFinish = viewBinding.viewFinishContent
        val btnConfirm = viewBinding.btnFinishConfirm
        val btnCancel = viewBinding.btnFinishCancel
        initFinishScreen(viewFinish, btnConfirm, btnCancel)

        val viewError = viewBinding.viewErrorPopupContent
        val btnGoCamera = viewBinding.viewPopupGoCamera
        val btnGoPhoto = viewBinding.viewPopupGoPhoto
        val btnClose = viewBinding.viewPopupClose
        val viewClick = viewBinding.viewPopupClick
        initErrorPopup(viewError, btnGoCamera, btnGoPhoto, btnClose, viewClick)

        val viewPreview = viewBinding.viewPreviewContent
        val btnSave = viewBinding.btnSavePreview
        val btnClosePreview = viewBinding.btnClosePreview
        initPreview(viewPreview, btnSave, btnClosePreview)

        val viewSaved = viewBinding.viewSavedContent
        val btnSaveConfirm = viewBinding.btnSavedConfirm
        initSavedPopup(viewSaved, btnSaveConfirm)

        val btnPreview = viewBinding.btnPhotoPreview
        initPhotoScreen(btnPreview)

        val btnSwitchCamera = viewBinding.btnSwitchCamera
        val btnTakePreview = viewBinding.btnTakePreview
        initLiveScreen(btnSwitchCamera, btnTakePreview)

        val viewSelectColor = viewBinding.viewSelectColorContent
        val viewSelectedColor = viewBinding.viewSelectedColorContent
        val imgSelectedColor = viewBinding.viewSelectedColor
        val txtSelectedName = viewBinding.txtSelectedColor
        val viewColorList = viewBinding.viewColorListContent
        val btnHide = viewBinding.btnColorListHide
        initColorList(
            viewSelectColor, viewSelectedColor, imgSelectedColor, txtSelectedName,
            viewColorList, btnHide,
        )

        val btnCloseScreen = viewBinding.btnCloseScreen
        val btnComparison = viewBinding.btnComparison
        initCommonScreen(btnCloseScreen, btnComparison)

        val lstSelectColor = viewBinding.lstSelectColor
        val lstColorList = viewBinding.lstColorList
        // Adapters are attached only after all screens are set up.
        initColorAdapter(productList, lstSelectColor, lstColorList)

        // Live camera mode checks camera permission; photo mode checks storage permission instead,
        // since the photo comes from storage.
        if (isLiveCameraType()) {
            checkVtoCameraPermission(1)
        } else {
            checkVtoStoragePermission()
        }
    }

    override fun captureScreen() {
        // Only the "after" image is used. When it is null, no preview appears, and the view update
        // is moved onto the UI thread with runOnUiThread.
        makeupEngine?.captureOutputWithCompletionHandler { _, after ->
            if (after != null) {
                runOnUiThread {
                    setPreviewBitmap(after)
                    showPreviewScreen()
                }
            }
        }
    }

    /**
     * Requires imgPhotoPreview to hold a drawable, as left by setPreviewBitmap; the drawable is
     * converted to a new Bitmap.
     */
    override fun getPreviewBitmap() : Bitmap {
        return viewBinding.imgPhotoPreview.drawable.toBitmap()
    }

    override fun setPreviewBitmap(bitmap: Bitmap) {
        viewBinding.imgPhotoPreview.setImageBitmap(bitmap)
    }

    /**
     * Creates the engine for Region.US, applies rendering parameters, starts loading resources and
     * stores it in makeupEngine. It then attaches the engine to makeupView if that view exists.
     */
    override fun initCameraEngine() {
        val app = application
        val engine = MFEMakeupEngine(app, MFEMakeupEngine.Region.US)
        this.makeupEngine = engine
        engine.setMakeupRenderingParameters(MFEMakeupRenderingParameters(false))
        engine.loadResources(app, null)

        makeupView?.run {
            setup(engine)
            // Comparison starts off. The before image sits on the left and is split from the after
            // image by a white divider at alpha 127 (about 50% opacity) that is 1 dp wide,
            // converted to pixels.
            setBeforeViewVisible(false)
            setBeforeViewSide(MFEBeforeAfterMakeupView.BeforeViewSide.LEFT)
            setDividerColor(Color.argb(127, 255, 255, 255))
            setDividerWidth(ECUtil.convertDpToPixel(1f))
        }
    }

    override fun startWithCamera() {
        // Live camera frames feed the engine; does nothing if initCameraEngine has not run.
        makeupEngine?.startRunningWithCamera(this)
    }

    override fun startWithPhoto(bitmap: Bitmap) {
        // The photo is handed to the engine with the flag false and a null final argument. Face
        // detection results arrive in the callback.
        makeupEngine?.startRunningWithPhoto(bitmap, false, { facePoint ->
            // Show or hide the error popup on the main thread depending on whether a face was found.
            if (facePoint != null) {
                // The callback may not run on the main thread, so the popup change is posted to
                // the main looper.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    if (facePoint.hasFacePoints()) {
                        hideErrorPopup()
                    } else {
                        showErrorPopup()
                    }
                }
            }
        }, null)
    }

    override fun switchCamera() {
        val engine = makeupEngine
        // Without an engine the flag is not toggled, so frontCameraView keeps matching the camera
        // actually in use.
        if (engine != null) {
            frontCameraView = !frontCameraView

            val param = MFEAndroidCameraParameters()
            param.isFrontCamera = frontCameraView
            // Continuous autofocus is requested on every switch, whichever camera is chosen.
            param.isContinuousAutoFocusOn = true
            engine.setCameraParameters(this, param)
        }
    }

    override fun isComparisonMode(): Boolean {
        // Reports false when the view has not been created yet.
        return makeupView?.isBeforeViewVisible() ?: false
    }

    override fun toggleComparison() {
        makeupView?.run {
            // The before/after split is reset to 0.5, half the view, on each toggle before
            // visibility flips. Turning comparison on therefore always starts with the divider
            // centered.
            setBeforeVisibleAmount(0.5f)
            setBeforeViewVisible(!isBeforeViewVisible)
        }
    }

    override fun updateProductColor(productName: String, product: VtoColorItem) {
        // Names must match these lowercase strings exactly; any other name is ignored with no
        // change to the look. Highlight, blush and contour all become blush layers that differ
        // only by preset.
        when (productName) {
            "foundation" -> {
                updateFoundationColor(product)
            }
            "concealer" -> {
                updateConcealerColor(product)
            }
            "highlight" -> {
                updateHighlightColor(product)
            }
            "contour" -> {
                updateContourColor(product)
            }
            "blush" -> {
                updateBlushColor(product)
            }
            "lipcolor" -> {
                updateLipstickColor(product)
            }
            "eyeshadow" -> {
                updateEyeShadowColor(product)
            }
            "eyeliner" -> {
                updateEyeLinerColor(product)
            }
            "mascara" -> {
                updateMascaraColor(product)
            }
            "brow" -> {
                updateBrowColor(product)
            }
        }
    }

    private fun updateFoundationColor(product: VtoColorItem) {
        // Sets color, amount and the skin glow, clearing, glow-by-rotation and contrast values on
        // the shared product; sparkle and gloss fields set by earlier categories stay as they
        // were.
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            skinGlow = product.skinGlow
            skinClearing = product.skinClearing
            isSkinGlowDynamicByRotation = product.isSkinGlowDynamicByRotation
            contrastBoost = product.contrastBoost
        }

        // The new look carries only a foundation layer, and setMakeupLook is given this
        // single-layer look.
        val look = MFEMakeupLook()
        look.foundationLayer = MFEMakeupLayer(makeupProduct)
        makeupEngine?.setMakeupLook(look)
    }

    private fun updateHighlightColor(product: VtoColorItem) {
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Highlight, product)
    }

    private fun updateBlushColor(product: VtoColorItem) {
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Blush, product)
    }

    private fun updateContourColor(product: VtoColorItem) {
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Contour, product)
    }


    /**
     * Shared by highlight, blush and contour, with the preset passed in as the only difference.
     * The product's gamma is stored as gloss, and the sparkle color comes from
     * VtoUtil.getSparkleColor rather than from raw channels.
     */
    private fun updateBlushLayer(presets: MFEMakeupBlushLayer.Presets, product: VtoColorItem) {
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            sparkleIntensity = product.sparkleAlpha
            sparkleColor = VtoUtil.getSparkleColor(product)
            sparkleSize = product.sparkleSize
            sparkleDensity = product.sparkleDensity
            sparkleColorVariation = product.sparkleColorVariation
            sparkleSizeVariation = product.sparkleSizeVariation
            sparkleBaseReflectivity = product.sparkleBaseReflectivity
            gloss = product.gamma
            skinGlow = product.skinGlow
            vinylIntensity = product.vinylIntensity
            metallicIntensity = product.metallicIntensity
        }

        // A fresh look holding this one blush layer is passed to the engine on each update.
        val blushLayer = MFEMakeupBlushLayer(presets, makeupProduct)
        val look = MFEMakeupLook()
        look.blushLayers.add(blushLayer)
        makeupEngine?.setMakeupLook(look)
    }

    private fun updateConcealerColor(product: VtoColorItem) {
        // Only color, amount, skin clearing and contrast boost are written; other product fields
        // keep their last values.
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            skinClearing = product.skinClearing
            contrastBoost = product.contrastBoost
        }

        val concealerLayer = MFEMakeupConcealerLayer(makeupProduct)
        val look = MFEMakeupLook()
        look.concealerLayer = concealerLayer
        makeupEngine?.setMakeupLook(look)
    }

    /**
     * Fills sparkle, gloss, wetness, matteness and environment-mapping fields; the mapping color
     * is resolved through VtoUtil.getMappingColor.
     */
    private fun updateLipstickColor(product: VtoColorItem) {
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            sparkleIntensity = product.sparkleAlpha
            sparkleColor = VtoUtil.getSparkleColor(product)
            sparkleSize = product.sparkleSize
            sparkleDensity = product.sparkleDensity
            sparkleColorVariation = product.sparkleColorVariation
            sparkleSizeVariation = product.sparkleSizeVariation
            sparkleBaseReflectivity = product.sparkleBaseReflectivity
            gloss = product.gamma
            wetness = product.wetness
            matteness = product.matteness
            glossDetail = product.glossDetail
            envMappingIntensity = product.envMappingIntensity
            envMappingColor = VtoUtil.getMappingColor(product)
            envMappingBumpIntensity = product.envMappingBumpIntensity
            envMappingCurve = product.envMappingCurve
            envMappingRotationY = product.envMappingRotationY
        }

        val layer = MFEMakeupLayer(makeupProduct)
        val look = MFEMakeupLook()
        // Lip plumping is set on the look itself, not on the product, so it applies along with the
        // lip layer added next.
        look.lipVolume = product.lipPlumping
        look.lipLayers.add(layer)
        makeupEngine?.setMakeupLook(look)
    }

    private fun updateEyeShadowColor(product: VtoColorItem) {
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            sparkleIntensity = product.sparkleAlpha
            sparkleColor = VtoUtil.getSparkleColor(product)
            sparkleSize = product.sparkleSize
            sparkleDensity = product.sparkleDensity
            sparkleColorVariation = product.sparkleColorVariation
            sparkleSizeVariation = product.sparkleSizeVariation
            sparkleBaseReflectivity = product.sparkleBaseReflectivity
            gloss = product.gamma
            skinGlow = product.skinGlow
            vinylIntensity = product.vinylIntensity
            metallicIntensity = product.metallicIntensity
        }

        // An empty placement gives a null preset; otherwise the preset is looked up by placement
        // name through Presets.get.
        val presets: MFEMakeupEyeshadowLayer.Presets? = if (product.placement.isNotEmpty()) {
            MFEMakeupEyeshadowLayer.Presets.get(product.placement)
        } else {
            null
        }
        val eyeShadowLayer = MFEMakeupEyeshadowLayer(presets, makeupProduct)
        val look = MFEMakeupLook()
        look.eyeShadowLayers.add(eyeShadowLayer)
        makeupEngine?.setMakeupLook(look)
    }

    /**
     * Like eyeshadow but without gloss or skin glow; those fields keep whatever an earlier update
     * wrote to the shared product.
     */
    private fun updateEyeLinerColor(product: VtoColorItem) {
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
            sparkleIntensity = product.sparkleAlpha
            sparkleColor = VtoUtil.getSparkleColor(product)
            sparkleSize = product.sparkleSize
            sparkleDensity = product.sparkleDensity
            sparkleColorVariation = product.sparkleColorVariation
            sparkleSizeVariation = product.sparkleSizeVariation
            sparkleBaseReflectivity = product.sparkleBaseReflectivity
            vinylIntensity = product.vinylIntensity
            metallicIntensity = product.metallicIntensity
        }

        // Same placement rule as eyeshadow: empty means a null preset, otherwise a lookup by name.
        val presets: MFEMakeupEyeLinerLayer.Presets? = if (product.placement.isNotEmpty()) {
            MFEMakeupEyeLinerLayer.Presets.get(product.placement)
        } else {
            null
        }
        val eyeLinerLayer = MFEMakeupEyeLinerLayer(presets, makeupProduct)
        val look = MFEMakeupLook()
        look.eyeLinerLayers.add(eyeLinerLayer)
        makeupEngine?.setMakeupLook(look)
    }

    private fun updateMascaraColor(product: VtoColorItem) {
        // Only color and amount are written, so any sparkle, gloss or finish values left on the
        // shared product by an earlier category stay on it.
        makeupProduct.run {
            color = VtoUtil.getColorValue(product)
            amount = product.intensity
        }

        // Empty placement means a null mascara preset; otherwise the preset is looked up by name.
        val presets: MFEMakeupMascaraLayer.Presets? = if (product.placement.isNotEmpty()) {
            MFEMakeupMascaraLayer.Presets.get(product.placement)
        } else {
            null
        }
        val mascaraLayer = MFEMakeupMascaraLayer(presets, makeupProduct)
        val look = MFEMakeupLook()
        look.mascaraLayers.add(mascaraLayer)
        makeupEngine?.setMakeupLook(look)
    }

    /**
     * Builds fresh coloring, warping and overlay parameters instead of using makeupProduct, so
     * earlier updates have no effect here. Color and sparkle are given as separate channel values
     * rather than through VtoUtil.
     */
    private fun updateBrowColor(product: VtoColorItem) {
        val coloringParams = BrowColoringParams()
        coloringParams.colorA = product.colorAlpha
        coloringParams.colorR = product.colorRed
        coloringParams.colorG = product.colorGreen
        coloringParams.colorB = product.colorBlue
        coloringParams.colorAmount = product.intensity
        coloringParams.sparkleIntensity = product.sparkleAlpha
        coloringParams.sparkleR = product.sparkleRed
        coloringParams.sparkleG = product.sparkleGreen
        coloringParams.sparkleB = product.sparkleBlue
        coloringParams.sparkleSize = product.sparkleSize
        coloringParams.sparkleDensity = product.sparkleDensity
        coloringParams.sparkleColorVariation = product.sparkleColorVariation
        coloringParams.sparkleSizeVariation = product.sparkleSizeVariation
        coloringParams.sparkleBaseReflectivity = product.sparkleBaseReflectivity

        // Horizontal and vertical alignment for the outer and inner brow segments map to the align
        // and vertAlign fields; cleaningVertical feeds cleaningInnerVertical.
        val warpingParams = BrowWarpingParams()
        warpingParams.outerThickness = product.outerThickness
        warpingParams.outerAlign = product.outerAlignmentHor
        warpingParams.outerVertAlign = product.outerAlignmentVer
        warpingParams.innerThickness = product.innerThickness
        warpingParams.innerAlign = product.innerAlignmentHor
        warpingParams.innerVertAlign = product.innerAlignmentVer
        warpingParams.middleThickness = product.middleThickness
        warpingParams.cleaningTop = product.cleaningTop
        warpingParams.cleaningBottom = product.cleaningBottom
        warpingParams.cleaningInnerVertical = product.cleaningVertical
        warpingParams.cleaningInnerRoundness = product.cleaningInnerRoundness

        val overlayParams = BrowOverlayParams()
        overlayParams.overlayAmount = product.overlayAmount

        // Coloring, warping and fill overlay parameters plus powder intensity are combined into
        // one brow layer, which becomes the only layer in a new look.
        val browLayer = BrowLayer()
        browLayer.coloringParams = coloringParams
        browLayer.warpingParams = warpingParams
        browLayer.fillOverlayParams = overlayParams
        browLayer.powderIntensity = product.powderIntensity

        val look = MFEMakeupLook()
        look.browLayer = browLayer
        makeupEngine?.setMakeupLook(look)
    }
}
