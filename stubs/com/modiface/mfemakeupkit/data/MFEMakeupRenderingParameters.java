// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// Rendering options of the engine.
package com.modiface.mfemakeupkit.data;

public class MFEMakeupRenderingParameters {
    public final boolean useHighQuality;

    public MFEMakeupRenderingParameters(boolean useHighQuality) {
        this.useHighQuality = useHighQuality;
    }
}
