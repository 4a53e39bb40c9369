// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// What the engine found on a photo: whether it has a face to put makeup on.
package com.modiface.mfemakeupkit.data;

public class MFEFaceTrackingData {
    private final boolean facePoints;

    public MFEFaceTrackingData(boolean facePoints) {
        this.facePoints = facePoints;
    }

    public boolean hasFacePoints() {
        return facePoints;
    }
}
