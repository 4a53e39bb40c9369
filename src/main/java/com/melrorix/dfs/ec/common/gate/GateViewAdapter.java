/*
 * Supplies a ViewPager with gate pages built from GatePageViewVO items, binding each item into an
 * inflated page and reporting taps through ViewPagerItemClick with the index wrapped into the
 * list. The page count is always three times the item count, and positions map back by modulo, so
 * pages repeat. Because getItemPosition returns POSITION_NONE, every page is rebuilt after
 * notifyDataSetChanged.
 */
package com.melrorix.dfs.ec.common.gate;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.ViewpagerGatePageBinding;

import java.util.List;

public class GateViewAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater inflater;
    List<GatePageViewVO> mItems;
    private ViewPagerItemClick viewPagerItemClick;
    ViewpagerGatePageBinding binding;

    public GateViewAdapter(Context context, LayoutInflater inflater, List<GatePageViewVO> mItems) {
        this.mContext = context;
        this.inflater = inflater;
        this.mItems = mItems;
    }

    public void setViewPagerItemClick(ViewPagerItemClick viewPagerItemClick){
        this.viewPagerItemClick = viewPagerItemClick;
    }


    @Override
    public int getCount() {
        // Unlike the admin adapter, a single item still gives three pages; two items give six.
        int count = 3;
        return mItems.size() * count;
    }

    public GatePageViewVO getitem(int position) {
        // Position 4 with 3 items reads index 1.
        position = position % mItems.size();

        if (mItems.size() >= 1 && mItems != null)
            return mItems.get(position);
        else
            return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("GateViewAdapter", "111 position : " + position);
       // For a non-negative position and a non-empty list, the wrapped index is below
       // mItems.size(), so the check below passes. getitem is then given the raw position and
       // wraps it again itself, which lands on the same item.
       final int changePosition = position % mItems.size();
        Log.d("GateViewAdapter", "222 changePosition : " + changePosition);
        Log.d("GateViewAdapter", "333 mItems.size() : " + mItems.size());

        // Each call overwrites this field, so it only refers to the most recently inflated page.
        binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_gate_page, container, false);
        View itemView = binding.getRoot();

        if (mItems.size() > changePosition) {
            GatePageViewVO item = getitem(position);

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
        // The object is the view that instantiateItem returned, which isViewFromObject treats as
        // the page's own key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }




    public interface ViewPagerItemClick {
        void onItemClicked(View view, int pos);
    }
}
