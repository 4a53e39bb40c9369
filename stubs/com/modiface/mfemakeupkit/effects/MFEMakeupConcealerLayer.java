// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupConcealerLayer extends MFEMakeupLayer {
    public MFEMakeupConcealerLayer(MFEMakeupProduct product) {
        super(product);
    }
}
