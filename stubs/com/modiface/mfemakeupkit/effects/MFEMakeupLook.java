// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// A whole look: the layers per face region.
package com.modiface.mfemakeupkit.effects;

import java.util.ArrayList;

public class MFEMakeupLook {
    public MFEMakeupLayer foundationLayer;
    public MFEMakeupConcealerLayer concealerLayer;
    public BrowLayer browLayer;
    public float lipVolume;
    public final ArrayList<MFEMakeupBlushLayer> blushLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupLayer> lipLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupEyeshadowLayer> eyeShadowLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupEyeLinerLayer> eyeLinerLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupMascaraLayer> mascaraLayers = new ArrayList<>();

    /** The layers' products in drawing order (foundation first). */
    public ArrayList<MFEMakeupProduct> products() {
        ArrayList<MFEMakeupProduct> all = new ArrayList<>();
        if (foundationLayer != null) all.add(foundationLayer.product);
        if (concealerLayer != null) all.add(concealerLayer.product);
        for (MFEMakeupLayer l : blushLayers) all.add(l.product);
        for (MFEMakeupLayer l : lipLayers) all.add(l.product);
        for (MFEMakeupLayer l : eyeShadowLayers) all.add(l.product);
        for (MFEMakeupLayer l : eyeLinerLayers) all.add(l.product);
        for (MFEMakeupLayer l : mascaraLayers) all.add(l.product);
        if (browLayer != null && browLayer.coloringParams != null) {
            MFEMakeupProduct brow = new MFEMakeupProduct();
            BrowColoringParams c = browLayer.coloringParams;
            brow.color = (c.colorA << 24) | (c.colorR << 16) | (c.colorG << 8) | c.colorB;
            brow.amount = c.colorAmount;
            all.add(brow);
        }
        return all;
    }
}
