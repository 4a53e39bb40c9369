// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// One layer of a look: a product applied to a face region.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupLayer {
    public final MFEMakeupProduct product;

    public MFEMakeupLayer(MFEMakeupProduct product) {
        this.product = product.copy();
    }
}
