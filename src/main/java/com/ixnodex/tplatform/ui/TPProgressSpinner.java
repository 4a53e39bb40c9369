/*
 * An image view whose background is an AnimationDrawable spinner built from a color, a size and an
 * animated flag. These come from XML attributes, constructor arguments or reconfigure;
 * createDrawable reuses SpinnerHelper's prebuilt drawable for the default combination and
 * otherwise builds a new animation. startSpinning and stopSpinning drive the background directly,
 * so they require it to be an AnimationDrawable.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zenridor.melrorixCnMobile.R;

import app.util.SpinnerHelper;

public class TPProgressSpinner extends AppCompatImageView {
    public static final int DEFAULT_SIZE = 60;
    public static final boolean DEFAULT_ANIMATED = true;

    @ColorInt
    public static int defaultColor;

    static {
        // Read once from system resources at class load; API 23 and later use the overload that
        // takes a theme, passed here as null.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            defaultColor = Resources.getSystem().getColor(android.R.color.white, null);
        } else {
            defaultColor = Resources.getSystem().getColor(android.R.color.white);
        }
    }

    private int size;
    private int color;
    private boolean animated = DEFAULT_ANIMATED;

    public TPProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TPProgressSpinner(Context context, @ColorInt int color, int size, boolean animated) {
        super(context);
        this.color = color;
        this.size = size;
        this.animated = animated;
        AnimationDrawable animationDrawable = createDrawable(context, color, size, animated);
        applyBackground(animationDrawable);
    }

    public TPProgressSpinner(Context context, @ColorInt int color, int size) {
        this(context, color, size, DEFAULT_ANIMATED);
    }

    public TPProgressSpinner(Context context, @ColorInt int color) {
        this(context, color, DEFAULT_SIZE);
    }

    public TPProgressSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public TPProgressSpinner(Context context) {
        // This constructor loads a drawable resource directly without createDrawable, leaving size
        // and color at zero and animated true.
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.tp_progress_spinner));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.tp_progress_spinner));
        }
    }

    private void readAttributes(Context context, AttributeSet attrs){
        // Indexes below are positions in the CamomileSpinner styleable: 0 is animated, 1 size, 2
        // color, each falling back to the class default when unset.
        TypedArray styleAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CamomileSpinner, 0, 0);
        try {
            size = styleAttrs.getInteger(1, DEFAULT_SIZE);
            color = styleAttrs.getColor(2, defaultColor);
            animated = styleAttrs.getBoolean(0, DEFAULT_ANIMATED);
            AnimationDrawable animationDrawable = createDrawable(context, color, size, animated);
            applyBackground(animationDrawable);
        } finally {
            // recycle in finally releases the TypedArray even if building the drawable throws.
            styleAttrs.recycle();
        }
    }

    private AnimationDrawable createDrawable(Context context, @ColorInt int color, int size, boolean animated) {
        AnimationDrawable animationDrawable;
        // 60 equals DEFAULT_SIZE; for example, a white animated spinner of size 60 takes the
        // shared drawable, while size 48 or a non-animated request builds a fresh animation.
        if (color == defaultColor && size == 60 && animated) {
            animationDrawable = SpinnerHelper.getSpinnerDrawable(context);
        } else {
            animationDrawable = SpinnerHelper.buildAnimation(context, color, size, animated);
        }
        return animationDrawable;
    }

    private void applyBackground(AnimationDrawable animationDrawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(animationDrawable);
        } else {
            setBackgroundDrawable(animationDrawable);
        }

    }

    public void startSpinning() {
        ((AnimationDrawable) getBackground()).start();
    }

    public void stopSpinning() {
        ((AnimationDrawable) getBackground()).stop();
    }

    public void reconfigure(Context context, @ColorInt int color, int size, boolean animated){
        // A running animation is stopped before the background swap and restarted afterwards, so
        // callers keep the same spinning state.
        boolean isRunning = (((AnimationDrawable) getBackground()).isRunning());
        if(isRunning){
            stopSpinning();
        }
        AnimationDrawable animationDrawable = createDrawable(context, color, size, animated);
        // If SpinnerHelper returns null, the fields and current background stay unchanged, and a
        // running spinner restarts on the old drawable.
        if (animationDrawable != null) {
            this.color = color;
            this.size = size;
            this.animated = animated;
            applyBackground(animationDrawable);
        }
        if(isRunning){
            startSpinning();
        }
    }
}
