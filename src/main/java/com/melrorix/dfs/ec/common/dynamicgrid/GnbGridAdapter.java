/*
 * Builds grid cells for menu items. It reuses each inflated cell through a holder kept in the
 * view's tag. A cell's title is bold only when its position equals the stored current position,
 * and in that case it is coloured by the staff flag. Every other cell gets normal weight and the
 * default colour. The setters only assign fields and notify nothing, so a change of highlight or
 * staff flag shows only when getView binds cells again.
 */
package com.melrorix.dfs.ec.common.dynamicgrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import java.util.ArrayList;

public class GnbGridAdapter extends BaseDynamicGridAdapter {

    /**
     * Position of the highlighted cell; build compares each bound position against it.
     */
    private int currentPosition;
    private boolean isMelrorixStaff = false;

    public GnbGridAdapter(final Context context, final ArrayList<GnbMenuItem> items, final int columnCount, final int currentPosition) {
        super(context, items, columnCount);
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GnbMenuViewHolder holder;
        // A new view is inflated and given a holder once; a recycled view hands back its holder
        // from the tag, so the view lookups are not repeated for each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gnb_grid_menu_item, null);

            holder = new GnbMenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GnbMenuViewHolder) convertView.getTag();
        }

        holder.build((GnbMenuItem) getItem(position), position);
        return convertView;
    }

    public boolean isMelrorixStaff() {
        return isMelrorixStaff;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setMelrorixStaff(boolean melrorixStaff) {
        this.isMelrorixStaff = melrorixStaff;
    }

    private class GnbMenuViewHolder {
        private final RelativeLayout itemRoot;
        private final RelativeLayout itemBorder;
        private final ImageView itemPushIcon;
        private final TextView titleText;
        private final TextView positionText;


        private GnbMenuViewHolder(final View view) {
            this.itemRoot = (RelativeLayout) view.findViewById(R.id.item_root);
            this.itemBorder = (RelativeLayout) view.findViewById(R.id.item_border);
            this.itemPushIcon = view.findViewById(R.id.item_push_icon);
            this.titleText = (TextView) view.findViewById(R.id.item_title);
            this.positionText = (TextView) view.findViewById(R.id.item_position);
        }

        /**
         * Every visual property is set on each call, because a recycled cell still carries the
         * previous item's background, weight, colour and icon state.
         */
        void build(GnbMenuItem item, int position) {
            itemRoot.setBackgroundResource(R.drawable.stroke_border);
            itemBorder.setBackgroundResource(0);

            // With currentPosition 2, the cell at position 2 turns bold and the cell at position 3
            // stays normal.
            if (currentPosition == position) {
                titleText.setTypeface(null, Typeface.BOLD);
                if (isMelrorixStaff) {
                    titleText.setTextColor(Color.parseColor("#004197"));
                } else {
                    titleText.setTextColor(Color.parseColor("#222222"));
                }
            } else {
                titleText.setTypeface(null, Typeface.NORMAL);
                titleText.setTextColor(Color.parseColor("#222222"));
            }

            // The push icon shows only for a link that is exactly the empty string; a null link
            // fails this check, so the icon is hidden.
            if ("".equals(item.getLink())) {
                itemPushIcon.setVisibility(View.VISIBLE);
            } else {
                itemPushIcon.setVisibility(View.GONE);
            }

            // The position label is always hidden, and the title is always shown with the item's
            // text.
            positionText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(item.getText());
        }

    }
}
