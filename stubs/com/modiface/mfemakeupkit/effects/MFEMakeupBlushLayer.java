// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// A cheek layer; the preset says where on the cheek it goes.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupBlushLayer extends MFEMakeupLayer {
    public enum Presets { Blush, Highlight, Contour }

    public final Presets preset;

    public MFEMakeupBlushLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }
}
