// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowColoringParams {
    public int colorA, colorR, colorG, colorB;
    public float colorAmount;
    public float sparkleIntensity;
    public int sparkleR, sparkleG, sparkleB;
    public float sparkleSize, sparkleDensity, sparkleColorVariation, sparkleSizeVariation, sparkleBaseReflectivity;
}
