// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowLayer {
    public BrowColoringParams coloringParams;
    public BrowWarpingParams warpingParams;
    public BrowOverlayParams fillOverlayParams;
    public float powderIntensity;
}
