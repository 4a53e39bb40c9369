/*
 * Resolves colors from resources and theme attributes and builds tinted frame-by-frame spinner
 * animations. buildSpinnerDefault and buildSpinner both end in buildAnimation. That method loads
 * the sixteen loading frames into the static frameCache on its first call, then on every call
 * tints fresh copies of them and adds them to a new AnimationDrawable. The cache is filled once
 * and never cleared here, so the frames come from whichever context first reached buildAnimation.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpinnerHelper
{
    /**
     * Passed as the per-frame duration, not as an alpha. At 40 ms for each of 16 frames, one cycle
     * lasts 640 ms.
     */
    private static final int DEFAULT_ALPHA = 40;
    private static final int FRAME_COUNT = 16;

    private static List<Drawable> frameCache = null;

    @ColorInt
    public static int getColorRes( Context context, @ColorRes int res )
    {
        return ContextCompat.getColor(context, res);
    }

    @ColorInt
    public static int resolveAttrColorDefault( Context context, @AttrRes int attr )
    {
        return resolveAttrColor(context, attr, 0);
    }

    @ColorInt
    public static int resolveAttrColor( Context context, @AttrRes int attr, int defaultColor )
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try
        {
            // Returns defaultColor when the theme does not define attr.
            return a.getColor(0, defaultColor);
        }
        finally
        {
            // Recycling in finally releases the TypedArray even if getColor throws.
            a.recycle();
        }
    }


    /**
     * Walks backwards from the last character, XORing it with 0x7A and the one before it with 0x8,
     * pair by pair. With an odd length, index 0 also gets 0x7A.
     */
    public static String decode(String param) {
        int currentIndex = param.length() - 1;
        char[] parameterChars = new char[param.length()];
        while (currentIndex >= 0) {
            parameterChars[currentIndex] = (char)(param.charAt(currentIndex) ^ 0x7A);
            if(--currentIndex < 0)
                break;
            parameterChars[currentIndex] = (char)(param.charAt(currentIndex) ^ 0x8);
            --currentIndex;
        }
        return new String(parameterChars);
    }

    public static AnimationDrawable getSpinnerDrawable( Context context )
    {
        // The cast throws ClassCastException if the resource does not inflate to an
        // AnimationDrawable.
        return (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.tp_progress_spinner);
    }

    public static AnimationDrawable buildSpinnerDefault( Context context, @ColorInt int color )
    {
        return buildSpinner(context, color, DEFAULT_ALPHA);
    }

    public static AnimationDrawable buildSpinner( Context context, @ColorInt int color, int alpha )
    {
        return buildAnimation(context, color, alpha, true);
    }

    public static AnimationDrawable buildAnimation( Context context, @ColorInt int color, int alpha, boolean clockwise )
    {
        // Only the first call loads frames. Later calls reuse these sixteen drawables and use
        // their own context only for nothing here.
        if (frameCache == null) {
            frameCache = new ArrayList<>(FRAME_COUNT);

            final Drawable
                    f1 = ContextCompat.getDrawable(context, R.drawable.tp_loading_01),
                    f2 = ContextCompat.getDrawable(context, R.drawable.tp_loading_02),
                    f3 = ContextCompat.getDrawable(context, R.drawable.tp_loading_03),
                    f4 = ContextCompat.getDrawable(context, R.drawable.tp_loading_04),
                    f5 = ContextCompat.getDrawable(context, R.drawable.tp_loading_05),
                    f6 = ContextCompat.getDrawable(context, R.drawable.tp_loading_06),
                    f7 = ContextCompat.getDrawable(context, R.drawable.tp_loading_07),
                    f8 = ContextCompat.getDrawable(context, R.drawable.tp_loading_08),
                    f9 = ContextCompat.getDrawable(context, R.drawable.tp_loading_09),
                    f10 = ContextCompat.getDrawable(context, R.drawable.tp_loading_10),
                    f11 = ContextCompat.getDrawable(context, R.drawable.tp_loading_11),
                    f12 = ContextCompat.getDrawable(context, R.drawable.tp_loading_12),
                    f13 = ContextCompat.getDrawable(context, R.drawable.tp_loading_13),
                    f14 = ContextCompat.getDrawable(context, R.drawable.tp_loading_14),
                    f15 = ContextCompat.getDrawable(context, R.drawable.tp_loading_15),
                    f16 = ContextCompat.getDrawable(context, R.drawable.tp_loading_16);

            Collections.addAll(frameCache, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16);
        }

        AnimationDrawable result = new AnimationDrawable();

        List<Drawable> frames = new ArrayList<>(FRAME_COUNT);
        for (Drawable frame : frameCache) {
            // Copying through the constant state and mutating gives each frame its own state, so
            // the color filter does not tint the cached originals or spinners built earlier.
            Drawable copy = frame.getConstantState().newDrawable().mutate();
            copy.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            frames.add(copy);
        }

        // Counterclockwise only reverses the copied list, so frame 16 plays first while the cache
        // order stays untouched.
        if (!clockwise)
            Collections.reverse(frames);

        // the last argument is the frame duration in milliseconds
        for (Drawable frame : frames)
            result.addFrame(frame, alpha);
        return result;
    }
}
