/*
 * Static helpers that report whether a child view can still scroll toward its top or bottom. They
 * also read the window height and convert dip values to pixels, both from display metrics.
 */
package com.melrorix.dfs.ec.common.widget.reloadview.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public final class PullReloadUtils {

    /**
     * A null view counts as unable to scroll, and direction -1 asks about scrolling toward the
     * top. ListView goes through ListViewCompat, while any other view uses
     * View.canScrollVertically.
     */
    public static boolean canChildScrollUp(View view) {
        if(null == view) return false;
        if (view instanceof ListView) {
            final ListView listView = (ListView) view;
            return ListViewCompat.canScrollList(listView, -1);
        }
        return view.canScrollVertically(-1);
    }

    /**
     * Mirrors canChildScrollUp with direction 1, toward the bottom, and a null view also yields
     * false.
     */
    public static boolean canChildScrollDown(View view) {
        if(null == view) return false;
        if (view instanceof ListView) {
            final ListView listView = (ListView) view;
            return ListViewCompat.canScrollList(listView, 1);
        }
        return view.canScrollVertically(1);
    }

    /**
     * When the window service is unavailable, the metrics are never filled in, so the height
     * returned is that of a fresh DisplayMetrics, which is zero.
     */
    public static int getWindowHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(null != manager)
            manager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * The cast truncates rather than rounds: 1.5 dip at density 1.5 gives 2.25 and returns 2.
     */
    public static int dipToPx(Context context, float dipValue){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue,
                context.getResources().getDisplayMetrics()
        );
    }
}
