// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// The look of one product: colour, amount and finish values a layer draws with.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupProduct implements Cloneable {
    public int color;
    public float amount;
    public float skinGlow;
    public float skinClearing;
    public boolean isSkinGlowDynamicByRotation;
    public float contrastBoost;
    public float sparkleIntensity;
    public int sparkleColor;
    public float sparkleSize;
    public float sparkleDensity;
    public float sparkleColorVariation;
    public float sparkleSizeVariation;
    public float sparkleBaseReflectivity;
    public float gloss;
    public float vinylIntensity;
    public float metallicIntensity;
    public float wetness;
    public float matteness;
    public float glossDetail;
    public float envMappingIntensity;
    public int envMappingColor;
    public float envMappingBumpIntensity;
    public float envMappingCurve;
    public float envMappingRotationY;

    /** A copy, so a layer keeps the values it was made with. */
    public MFEMakeupProduct copy() {
        try {
            return (MFEMakeupProduct) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
