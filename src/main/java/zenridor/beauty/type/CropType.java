/*
 * Defines four crop constants, CROP_FREE and three named by proportions, with no attached
 * behavior.
 */
package zenridor.beauty.type;

public enum CropType {
    CROP_FREE, CROP_1_1, CROP_3_4, CROP_4_3
}
