/*
 * Plays a slide-up or slide-down animation on one view and reports each animation's progress to an
 * optional listener as ACTION/STATE pairs. The view and context come from the constructor, and
 * setResponse can be called at any time because every animation event reads the listener afresh.
 * Each run reports START then ING when it starts, ING on each repeat, and ING then END when it
 * finishes.
 */
package ixnodex.osd.common.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ixnodex.osd.common.R;

/**
 * Cross Menu Bar을 절환할때 사용되는 Animation 처리.
 */
public class CrossMenuBarAnimation {

    /**
     * Receives one call per reported step, so a single run produces at least four calls: START,
     * ING, ING, END.
     */
    public interface AnimationResponse {
        void onResponse(ACTION action, STATE state);
    }

    public enum ACTION {
        OPEN, CLOSE
    }

    public enum STATE {
        /**
         * ING is reported at start, at end and on every repeat, so it is not a sign of being
         * between START and END.
         */
        START, END, ING
    }

    private Context context;
    private View quickMenu;
    private AnimationResponse response;

    public CrossMenuBarAnimation(Context context, View view) {
        setContext(context);
        setUI(view);
    }

    // slideup animation, reported as ACTION.OPEN.
    public void mainBarCloseOtheBarOpen() {
        // The animation is loaded anew on each call, so each run gets its own listener, and a run
        // started while another plays replaces it on the view.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener is read at event time, so setting it to null mid-run stops the
                // remaining reports without affecting the animation.
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.OPEN, STATE.START);
                    getResponse().onResponse(ACTION.OPEN, STATE.ING);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.OPEN, STATE.ING);
                    getResponse().onResponse(ACTION.OPEN, STATE.END);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.OPEN, STATE.ING);
                }
            }
        });

        // Requires the view from the constructor or setQuickMenu; a null view throws
        // NullPointerException here, after the listener is already built.
        getQuickMenu().startAnimation(anim);
    }

    // slidedown animation, reported as ACTION.CLOSE.
    public void mainBarOpenOtheBarClose() {
        // Mirrors the slide-up method with the slidedown resource, and every report is tagged
        // CLOSE instead of OPEN.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.CLOSE, STATE.START);
                    getResponse().onResponse(ACTION.CLOSE, STATE.ING);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.CLOSE, STATE.ING);
                    getResponse().onResponse(ACTION.CLOSE, STATE.END);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (getResponse() != null) {
                    getResponse().onResponse(ACTION.CLOSE, STATE.ING);
                }
            }
        });

        getQuickMenu().startAnimation(anim);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only delegates to setQuickMenu; both name the same single view.
     */
    public void setUI(View view) {
        setQuickMenu(view);
    }

    public View getQuickMenu() {
        return quickMenu;
    }

    public void setQuickMenu(View view) {
        quickMenu = view;
    }

    public AnimationResponse getResponse() {
        return response;
    }

    public void setResponse(AnimationResponse response) {
        this.response = response;
    }
}
