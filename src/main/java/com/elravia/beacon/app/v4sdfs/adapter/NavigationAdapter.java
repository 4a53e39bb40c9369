/*
 * Lists navigation steps. Each row shows a numbered badge, the step text and an optional direction
 * arrow. setItems replaces the contents, and getView builds each row's view tree once and keeps
 * its parts in a private holder tag, so recycled rows only get new values. The badge number comes
 * from the row position rather than from the item, so it always runs from 1 to the item count in
 * list order.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.NavigationItem;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.drawable.IndexRoundBackground;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import java.util.List;

public class NavigationAdapter extends ArrayAdapter<NavigationItem> {

    /**
     * Drawable names indexed by NavigationItem.getDirection(). Index 0 is an empty name, which
     * hides the arrow, and indexes 1 to 3 select the up, left and right images. getDirection must
     * stay within 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private final String[] DIRECTION_IMAGE_NAME = { "", "img_up", "img_left", "img_right" };

    public NavigationAdapter(Context pContext) {
        super(pContext, 0);
    }

    public void setItems(List<NavigationItem> pList) {
        clear();
        if (pList != null) {
            for (NavigationItem item : pList) {
                add(item);
            }
        }
        // Notifies even for a null list, so the view empties after clear.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        ItemWrapper wrapper;

        if (pConvertView == null) {
            RelativeLayout layout = new RelativeLayout(getContext());
            pConvertView = layout;

            wrapper = new ItemWrapper();
            layout.setPadding(Utils.getPixel(getContext(), 15f), 0, Utils.getPixel(getContext(), 9f), 0);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 45f)));
            layout.setTag(wrapper);

            RelativeLayout.LayoutParams params;

            // The 36 by 36 arrow sits at the right edge and gets IV_ICON as its id, so the text
            // can be placed to its left.
            params = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 36f), Utils.getPixel(getContext(), 36f));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageView image = new ImageView(getContext());
            wrapper.direction = image;
            image.setId(Define.ID.IV_ICON.getId());
            layout.addView(image, params);

            // The 17 by 17 round badge sits at the left with id TV_INDEX and anchors the text on
            // its right.
            params = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 17f), Utils.getPixel(getContext(), 17f));
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            TextView label = new TextView(getContext());
            wrapper.index = label;
            label.setId(Define.ID.TV_INDEX.getId());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            label.setTextColor(0xffffffff);
            label.setBackgroundDrawable(new IndexRoundBackground());
            layout.addView(label, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.getPixel(getContext(), 7f), 0, Utils.getPixel(getContext(), 10.3f), 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, Define.ID.TV_INDEX.getId());
            params.addRule(RelativeLayout.LEFT_OF, Define.ID.IV_ICON.getId());

            TextView text = new TextView(getContext());
            wrapper.text = text;
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            text.setTextColor(0xff666666);
            layout.addView(text, params);

        } else {
            wrapper = (ItemWrapper) pConvertView.getTag();
        }

        NavigationItem item = getItem(pPosition);
        String directionImage = DIRECTION_IMAGE_NAME[item.getDirection()];

        // Visibility is set on every bind, because a recycled row may have hidden or shown the
        // arrow for another step.
        if (TextUtils.isEmpty(directionImage)) {
            wrapper.direction.setVisibility(View.GONE);
        } else {
            wrapper.direction.setVisibility(View.VISIBLE);
            wrapper.direction.setImageDrawable(Utils.getDrawable(getContext(), directionImage));
        }

        // Positions are 0-based, so the first row shows "1".
        wrapper.index.setText(String.valueOf(pPosition + 1));
        wrapper.text.setText(item.getNavigationText());

        return pConvertView;
    }

    /**
     * A private holder that shadows the package ItemWrapper inside this class and holds only the
     * three views a navigation row updates.
     */
    private class ItemWrapper {
        ImageView direction;
        TextView index;
        TextView text;
    }
}
