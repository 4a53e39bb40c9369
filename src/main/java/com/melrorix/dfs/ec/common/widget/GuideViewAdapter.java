/*
 * Supplies a ViewPager with one ImageView per drawable resource id. Each page is built in
 * instantiateItem, added to the pager's container, and removed again in destroyItem. The page view
 * itself serves as the key object, which is why isViewFromObject compares by identity.
 */
package com.melrorix.dfs.ec.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the first-run guide: one full-screen image a page.
 */
public class GuideViewAdapter extends PagerAdapter {
    private final Context context;
    private final int[] imageResIds;

    public GuideViewAdapter(Context context, int[] imageResIds) {
        this.context = context;
        // A null array becomes empty, so getCount returns 0 instead of throwing.
        this.imageResIds = imageResIds == null ? new int[0] : imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every call builds a fresh view, and nothing is reused between pages.
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageResource(imageResIds[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
