/*
 * Supplies a ViewPager with admin gate pages built from GatePageAdminViewVO items, each page
 * inflated and bound through data binding. With two or more items the page count is three times
 * the list size, and positions wrap back into the list by modulo so pages repeat; one item yields
 * a single page. Taps are reported to the ViewPagerItemClick listener with the wrapped index.
 * updateBannelItem refills the list, and because getItemPosition returns POSITION_NONE, every page
 * is then rebuilt.
 */
package com.melrorix.dfs.ec.common.gate;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.ViewpagerAdminGatePageBinding;

import java.util.ArrayList;
import java.util.List;

public class GateAdminViewAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater inflater;
    List<GatePageAdminViewVO> mItems;
    private ViewPagerItemClick viewPagerItemClick;
    ViewpagerAdminGatePageBinding binding;

    public GateAdminViewAdapter(Context context, LayoutInflater inflater, List<GatePageAdminViewVO> mItems) {
        this.mContext = context;
        this.inflater = inflater;
        this.mItems = mItems;
    }

    public void setViewPagerItemClick(ViewPagerItemClick viewPagerItemClick) {
        this.viewPagerItemClick = viewPagerItemClick;
    }

    @Override
    public int getCount() {
        // With 4 items there are 12 pages, and with 1 item there is 1. An empty list gives 0,
        // since the multiplier is applied to a size of 0.
        int count = 3;
        if (mItems.size() <= 1) {
            count = 1;
        }
        return mItems.size() * count;
    }

    public GatePageAdminViewVO getitem(int position) {
        // Maps a pager position into the list. For example, position 7 with 3 items reads index 1.
        position = position % mItems.size();

        if (mItems.size() >= 1 && mItems != null) {
            return mItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 5 with 2 items maps to index 1. That index is read through getitem, stored as
        // the view tag and reported on click.
        final int changePosition = position % mItems.size();

        // Each call overwrites this field, so it only refers to the most recently inflated page.
        binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_admin_gate_page, container, false);
        View itemView = binding.getRoot();
        if (mItems.size() > changePosition) {
            GatePageAdminViewVO item = getitem(changePosition);

            // If the item has no Android banner image, the app image is shown and the admin image
            // hidden; otherwise the reverse.
            if (ECUtil.isEmpty(item.getAndroidBannerImg())) {
                binding.gateAppImg.setVisibility(View.VISIBLE);
                binding.gateAdminImg.setVisibility(View.GONE);
            } else {
                binding.gateAppImg.setVisibility(View.GONE);
                binding.gateAdminImg.setVisibility(View.VISIBLE);
            }

            binding.setGateVO(item);
            itemView.setTag(changePosition);
            container.addView(itemView);


            binding.viewpagerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so setViewPagerItemClick must be
                    // called before any page is tapped.
                    viewPagerItemClick.onItemClicked(v, changePosition);

                }
            });
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Keeps the same list object and clears then refills it, so a list the caller still holds
     * changes too.
     */
    public void updateBannelItem(List<GatePageAdminViewVO> mItems) {
        if (this.mItems == null) {
            this.mItems = new ArrayList<GatePageAdminViewVO>();
        }

        this.mItems.clear();
        this.mItems.addAll(mItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and re-create every page on notifyDataSetChanged, so updated
        // items appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the page's key.
        return view == object;
    }

    public interface ViewPagerItemClick {
        void onItemClicked(View view, int pos);
    }
}
