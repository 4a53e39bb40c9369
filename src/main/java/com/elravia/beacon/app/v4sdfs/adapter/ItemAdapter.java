/*
 * Shows store items in one of two row styles, chosen by the depth given at construction. Depth 0
 * gives a full row with icon, name and arrow, built from scratch on every getView call. Any other
 * depth gives a compact name-only row that reuses recycled views through the shared ItemWrapper.
 * setStoreItem replaces the contents and can be called again later to swap the list.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.drawable.ItemBackground;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class ItemAdapter extends ArrayAdapter<StoreItem> {

    /**
     * Fixed at construction; 0 selects getListItem and every other value selects getCategoryItem.
     */
    private int mDepth;

    public ItemAdapter(Context pContext, StoreItem[] pArray, int pDepth) {
        super(pContext, 0);
        // setStoreItem does not read mDepth, so loading items before mDepth is assigned does not
        // affect the rows.
        setStoreItem(pArray);
        mDepth = pDepth;
    }

    public void setStoreItem(StoreItem[] pArray) {
        clear();
        // A null array leaves the adapter empty after clear and skips the explicit notify.
        if (pArray != null) {
            for (StoreItem item : pArray) {
                add(item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        return (mDepth == 0) ? getListItem(pPosition, pConvertView, pParent) : getCategoryItem(pPosition, pConvertView, pParent);
    }

    private View getListItem(int pPosition, View pConvertView, ViewGroup pParent) {
        final StoreItem item = getItem(pPosition);

        RelativeLayout layout = new RelativeLayout(getContext());

        int p = Utils.getPixel(getContext(), 14f);
        int t = Utils.getPixel(getContext(), 21f);
        int r = Utils.getPixel(getContext(), 18f);
        int b = Utils.getPixel(getContext(), 16f);
        layout.setPadding(p, t, r, b);
        // Each list row is a new RelativeLayout with its own ItemBackground, so no view state is
        // shared between positions.
        layout.setBackgroundDrawable(new ItemBackground(getContext()));

        RelativeLayout.LayoutParams params;
        p = Utils.getPixel(getContext(), 68f);
        ImageView icon = new ImageView(getContext());
        // The icon and arrow get fixed ids so the name text can be placed RIGHT_OF the icon and
        // LEFT_OF the arrow. The ids only need to be unique within this one row.
        icon.setId(Define.ID.IV_ICON.getId());
        icon.setImageDrawable(Utils.getDrawable(getContext(), item.iconName));
        params = new RelativeLayout.LayoutParams(p, p);
        layout.addView(icon, params);

        p = Utils.getPixel(getContext(), 8f);
        t = Utils.getPixel(getContext(), 18f);

        ImageView button = new ImageView(getContext());
        button.setId(Define.ID.BTN_BACK.getId());
        button.setImageDrawable(Utils.getDrawable(getContext(), "img_arrow"));
        params = new RelativeLayout.LayoutParams(p, t);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(button, params);

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(0xff2f2f2f);
        textView.setText(item.getName());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.getPixel(getContext(), 20f), 0, Utils.getPixel(getContext(), 20f), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text fills the gap between icon and arrow and is centered vertically, with a margin
        // of 20 on each side.
        params.addRule(RelativeLayout.RIGHT_OF, Define.ID.IV_ICON.getId());
        params.addRule(RelativeLayout.LEFT_OF, Define.ID.BTN_BACK.getId());
        layout.addView(textView, params);

        return layout;
    }

    private View getCategoryItem(int pPosition, View pConvertView, ViewGroup pParent) {
        ItemWrapper wrapper;

        // Only a fresh view gets a layout and a wrapper holding its name TextView; recycled views
        // reuse both through the tag.
        if (pConvertView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            pConvertView = layout;

            int p = Utils.getPixel(getContext(), 10f);
            layout.setPadding(p, p, p, p);

            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 40.7f)));
            layout.setGravity(Gravity.CENTER_VERTICAL);

            TextView name = new TextView(getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTextColor(0xff666666);

            wrapper = new ItemWrapper();
            wrapper.nameText = name;
            pConvertView.setTag(wrapper);

            layout.addView(name);
        } else {
            wrapper = (ItemWrapper) pConvertView.getTag();
        }

        String schCode = getItem(pPosition).schCode;
        // For these two schCode values the row shows the store's own name. Any other code is shown
        // as the category name that Utils.getCategoryName returns for it.
        if ("450201".equals(schCode) || "450202".equals(schCode)) {
            wrapper.nameText.setText(getItem(pPosition).getName());
        } else {
            wrapper.nameText.setText(Utils.getCategoryName(schCode));
        }
        return pConvertView;
    }
}
