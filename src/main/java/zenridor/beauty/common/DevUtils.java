/*
 * Screen and view helpers that read density and width from the context's display metrics, convert
 * between colour strings and ints, and hide the soft keyboard.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 디바이스(화면) 공통
 **/
public class DevUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dp value is multiplied by the density and rounded: 10dp at density 2.625 is 26.25,
        // which gives 26.
        return Math.round(dp * dm.density);
    }

    public static float pxToDp(Context context, float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return px / dm.density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** "#RRGGBB" / "#AARRGGBB" to a colour; white when it can't be read. */
    public static int parseColor(String color) {
        if (CmStr.isEmpty(color)) return Color.WHITE;
        try {
            // A missing '#' is added, so "FF0000" parses as red. Text Color.parseColor can't read
            // makes it throw, and the method falls back to white.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    /** A colour as "#RRGGBB" (alpha dropped). */
    public static String makeColor(int color) {
        // Masking keeps only the low 24 bits, so 0x80FF8800 becomes "#FF8800".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
