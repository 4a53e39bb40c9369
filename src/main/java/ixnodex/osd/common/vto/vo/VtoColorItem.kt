/*
 * Holds one shade's rendering parameters as a mutable bean whose fields map to the JSON keys named
 * in the SerializedName annotations, so Gson can read and write it directly. Text values sit in
 * private nullable fields and are read through getters that replace null with an empty string, so
 * callers always get a non-null String even when JSON supplies null. Numeric and boolean fields
 * are public vars with no range checks.
 */
package ixnodex.osd.common.vto.vo

import com.google.gson.annotations.SerializedName

class VtoColorItem {
    /**
     * The setter takes null; the getter on the next line then yields "", so code reading barcode
     * never has to handle null.
     */
    @SerializedName("barcode") private var barcodeValue: String? = ""
    val barcode: String get() = barcodeValue ?: ""
    fun setBarcode(barcode: String?) { barcodeValue = barcode }
    
    /**
     * The class does not sort by this value itself; it is only stored and serialized.
     */
    @SerializedName("sortNumber") var sortNumber: Int = 0
    /**
     * Red, green and blue default to 0 and alpha to 255. Nothing clamps these Ints, so values
     * outside 0..255 from JSON are kept as given.
     */
    @SerializedName("color_r") var colorRed: Int = 0
    @SerializedName("color_g") var colorGreen: Int = 0
    @SerializedName("color_b") var colorBlue: Int = 0
    @SerializedName("color_a") var colorAlpha: Int = 255
    @SerializedName("name") private var colorNameValue: String? = ""
    val colorName: String get() = colorNameValue ?: ""
    fun setColorName(colorName: String?) { colorNameValue = colorName }
    
    /**
     * Intensity and wetness start at 1.0, while the other effect strengths in this group start at
     * 0.0.
     */
    @SerializedName("intensity") var intensity: Float = 1.0f
    @SerializedName("gamma") var gamma: Float = 0.0f
    @SerializedName("wetness") var wetness: Float = 1.0f
    @SerializedName("lipPlumping") var lipPlumping: Float = 0.0f
    @SerializedName("matteness") var matteness: Float = 0.0f
    @SerializedName("glossDetail") var glossDetail: Float = 0.0f
    @SerializedName("skinClearing") var skinClearing: Float = 0.0f
    @SerializedName("skinGlow") var skinGlow: Float = 0.0f
    @SerializedName("metallicIntensity") var metallicIntensity: Float = 0.0f
    @SerializedName("powderIntensity") var powderIntensity: Float = 0.0f
    @SerializedName("vinylIntensity") var vinylIntensity: Float = 0.0f
    @SerializedName("overlay_amount") var overlayAmount: Float = 0.0f
    @SerializedName("contrastBoost") var contrastBoost: Float = 0.0f
    
    @SerializedName("envMappingIntensity") var envMappingIntensity: Float = 0.0f
    /**
     * These two defaults are non-zero, 0.6 and 2.3, unlike most other floats here. A caller that
     * resets fields by hand must restore them to match a freshly built item.
     */
    @SerializedName("envMappingBumpIntensity") var envMappingBumpIntensity: Float = 0.6f
    @SerializedName("envMappingCurve") var envMappingCurve: Float = 2.3f
    /**
     * The environment-map tint uses separate Int channels with the same unchecked range as the
     * base color.
     */
    @SerializedName("envMappingR") var envMappingRed: Int = 0
    @SerializedName("envMappingG") var envMappingGreen: Int = 0
    @SerializedName("envMappingB") var envMappingBlue: Int = 0
    
    @SerializedName("sparkle_r") var sparkleRed: Int = 0
    @SerializedName("sparkle_g") var sparkleGreen: Int = 0
    @SerializedName("sparkle_b") var sparkleBlue: Int = 0
    /**
     * Sparkle alpha is a Float, while the sparkle color channels above are Ints, so it does not
     * use the 0..255 scale of colorAlpha.
     */
    @SerializedName("sparkle_a") var sparkleAlpha: Float = 0.0f
    @SerializedName("sparkleBaseReflectivity") var sparkleBaseReflectivity: Float = 0.3f
    @SerializedName("sparkleSize") var sparkleSize: Float = 1.0f
    @SerializedName("sparkleDensity") var sparkleDensity: Float = 1.0f
    @SerializedName("sparkleSizeVariation") var sparkleSizeVariation: Float = 0.0f
    @SerializedName("sparkleColorVariation") var sparkleColorVariation: Float = 0.0f
    
    @SerializedName("cleaning_vertical") var cleaningVertical: Float = 0.0f
    @SerializedName("cleaning_top") var cleaningTop: Float = 0.0f
    @SerializedName("cleaning_bottom") var cleaningBottom: Float = 0.0f
    @SerializedName("cleaning_inner_roundness") var cleaningInnerRoundness: Float = 0.0f
    
    @SerializedName("outer_alignment_ver") var outerAlignmentVer: Float = 0.0f
    @SerializedName("outer_alignment_hor") var outerAlignmentHor: Float = 0.0f
    @SerializedName("outer_thickness") var outerThickness: Float = 0.0f
    @SerializedName("middle_thickness") var middleThickness: Float = 0.0f
    @SerializedName("inner_alignment_ver") var innerAlignmentVer: Float = 0.0f
    @SerializedName("inner_alignment_hor") var innerAlignmentHor: Float = 0.0f
    @SerializedName("inner_thickness") var innerThickness: Float = 0.0f
    
    @SerializedName("selected") var selected: Boolean = false
    
    /**
     * This is the only boolean here that defaults to true.
     */
    @SerializedName("isSkinGlowDynamicByRotation") var isSkinGlowDynamicByRotation: Boolean = true
    @SerializedName("presetStyle") private var presetStyleValue: String? = ""
    val presetStyle: String get() = presetStyleValue ?: ""
    fun setPresetStyle(presetStyle: String?) { presetStyleValue = presetStyle }
    
    @SerializedName("placement") private var placementValue: String? = ""
    val placement: String get() = placementValue ?: ""
    fun setPlacement(placement: String?) { placementValue = placement }
    
    @SerializedName("sub_category") private var subCategoryValue: String? = ""
    val subCategory: String get() = subCategoryValue ?: ""
    fun setSubCategory(subCategory: String?) { subCategoryValue = subCategory }
    
    @SerializedName("overlay") private var overlayValue: String? = ""
    val overlay: String get() = overlayValue ?: ""
    fun setOverlay(overlay: String?) { overlayValue = overlay }
    
    /**
     * A float that defaults to 0.0 and is placed apart from the other env-mapping fields.
     */
    @SerializedName("envMappingRotationY") var envMappingRotationY: Float = 0.0f
    
    @SerializedName("family") private var familyValue: String? = ""
    val family: String get() = familyValue ?: ""
    fun setFamily(family: String?) { familyValue = family }
    
    @SerializedName("finish") private var finishValue: String? = ""
    val finish: String get() = finishValue ?: ""
    fun setFinish(finish: String?) { finishValue = finish }
    
    /**
     * Kotlin runs all field initializers before this body, so every default above already applies.
     * The body then turns null names into "" and assigns intensity 1.0, wetness 1.0 and selected
     * false again. These are the same values the initializers set, so the result does not change.
     */
    constructor(barcode: String?, colorName: String?) {
        this.barcodeValue = barcode ?: ""
        this.colorNameValue = colorName ?: ""
        this.intensity = 1.0f
        this.wetness = 1.0f
        this.selected = false
    }
}
