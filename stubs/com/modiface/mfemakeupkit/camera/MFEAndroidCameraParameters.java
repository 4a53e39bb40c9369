// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// Camera settings the engine is asked to use.
package com.modiface.mfemakeupkit.camera;

public class MFEAndroidCameraParameters {
    public boolean isFrontCamera = true;
    public boolean isContinuousAutoFocusOn = false;
}
