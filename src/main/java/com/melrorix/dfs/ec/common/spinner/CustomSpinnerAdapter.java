/*
 * Adapts a list of SpinnerImgTxtVO items into spinner rows that each show a flag image and a name.
 * getView builds the closed spinner's view from the layout passed to the constructor and shows the
 * arrow. getDropDownView builds each open-list row from a fixed settings layout and hides the
 * arrow. Both reuse convertView when the spinner supplies one, and both look up the same three
 * view ids.
 */
package com.melrorix.dfs.ec.common.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;

import java.util.List;

/**
 * Spinner Adapter... Extends {@link BaseAdapter}
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and getItem treat null as an empty list.
     */
    private List<SpinnerImgTxtVO> voList; // 국기, 언어
    /**
     * Used only by getView for the closed spinner. It must contain country_flag, country_name and
     * spinner_arrow, otherwise those lookups return null.
     */
    private int layoutResId;

    /**
     * Constructor
     * @param context     context
     * @param voList      Image and Text VO
     * @param layoutResId layout resource Id
     */
    public CustomSpinnerAdapter(Context context, List<SpinnerImgTxtVO> voList, int layoutResId) {
        this.context = context;
        this.voList = voList;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return this.voList == null ? 0 : voList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; a recycled row is simply
        // refilled below with the item at position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_custom_spinner_setting, parent, false);
            convertView = binding.getRoot();
        }

        SpinnerImgTxtVO vo = voList.get(position);

        ImageView flagImage = (ImageView) convertView.findViewById(R.id.country_flag);
        TextView country = (TextView) convertView.findViewById(R.id.country_name);

        ImageView arrayImage = (ImageView) convertView.findViewById(R.id.spinner_arrow);
        // Set on every call, not only after inflation, so a reused drop-down row keeps the arrow
        // hidden.
        arrayImage.setVisibility(View.GONE);

        flagImage.setImageResource(vo.getCountryFlag());
        country.setText(vo.getCountryName());

        return convertView;
    }

    @Override
    public Object getItem(int position) {

        // Returns the element at position when the list has at least one item, otherwise the
        // Boolean false; an out-of-range position on a non-empty list still throws from List.get.
        return this.voList != null && this.voList.size() >= 1 ? this.voList.get(position) : false;

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
            convertView = binding.getRoot();
        }

        SpinnerImgTxtVO vo = voList.get(position);

        ImageView flagImage = (ImageView) convertView.findViewById(R.id.country_flag);
        TextView country = (TextView) convertView.findViewById(R.id.country_name);

        ImageView arrowImage = (ImageView) convertView.findViewById(R.id.spinner_arrow);
        // Shown here and hidden in getDropDownView, so only the closed spinner displays the arrow.
        arrowImage.setVisibility(View.VISIBLE);

        flagImage.setImageResource(vo.getCountryFlag());
        country.setText(vo.getCountryName());

        return convertView;
    }
}
