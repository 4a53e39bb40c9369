// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
// An eye layer; the preset (looked up by the placement name, or none) says where it goes.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupEyeLinerLayer extends MFEMakeupLayer {
    public static final class Presets {
        public final String name;

        private Presets(String name) {
            this.name = name;
        }

        public static Presets get(String name) {
            return name == null || name.isEmpty() ? null : new Presets(name);
        }
    }

    public final Presets preset;

    public MFEMakeupEyeLinerLayer(Presets preset, MFEMakeupProduct product) {
        super(product);
        this.preset = preset;
    }
}
