// Stand-in for the ModiFace makeup kit (com.modiface.mfemakeupkit), a licensed try-on engine no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowWarpingParams {
    public float outerThickness, outerAlign, outerVertAlign;
    public float innerThickness, innerAlign, innerVertAlign;
    public float middleThickness;
    public float cleaningTop, cleaningBottom, cleaningInnerVertical, cleaningInnerRoundness;
}
