/*
 * Turns an array of stores into a sorted, sectioned list, using either the index-1 names or the
 * default names. setBrandList filters the stores, sorts them by the first character of their sort
 * key, then walks the sorted list and records in mChosungMap the position where each new leading
 * group starts. getView reads that map so the first row of each group shows a header, while the
 * other rows show a thin divider. The mIsEng flag set in setBrandList also decides which name and
 * category getView displays.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"DefaultLocale", "UseSparseArrays"})
public class BrandAdapter extends ArrayAdapter<StoreItem> {
    // Maps a list position to the header text shown above that row; positions without an entry
    // show a divider instead.
    private Map<Integer, String> mChosungMap;

    // True when the list is keyed and displayed by the index-1 name rather than by getChosung and
    // getName().
    private boolean mIsEng;

    public BrandAdapter(Context pContext) {
        super(pContext, 0);
    }

    public void setBrandList(StoreItem[] pArray, boolean pIsEng) {
        clear();

        if (pArray != null) {
            mIsEng = pIsEng;

            List<StoreItem> list = new ArrayList<StoreItem>();
            for (StoreItem store : pArray) {
                // In English mode, stores with no index-1 name are dropped. This also keeps
                // charAt(0) in the comparator from failing on an empty string.
                if (mIsEng && TextUtils.isEmpty(store.getName(1))) {
                    continue;
                }
                list.add(store);
            }

            Collections.sort(list, new Comparator<StoreItem>() {
                @Override
                public int compare(StoreItem pLeft, StoreItem pRight) {
                    // In the default mode getChosung must be non-empty, because only the English
                    // path filters out empty keys.
                    char leftChar = ((mIsEng) ? pLeft.getName(1) : pLeft.getChosung()).toUpperCase().charAt(0);
                    char rightChar = ((mIsEng) ? pRight.getName(1) : pRight.getChosung()).toUpperCase().charAt(0);

                    int a = getSortIndex(leftChar);
                    int b = getSortIndex(rightChar);

                    // Groups sort in descending getSortIndex order, then by uppercased char code within a
                    // group. For example, '가' (2), 'A' (1) and '3' (0) come out as 가, A, 3.
                    return ((a - b) == 0) ? leftChar - rightChar : b - a;
                }
            });

            mChosungMap = new HashMap<Integer, String>();
            // Starts at char 0, so the first store opens a group unless its chosung is also 0.
            char prevChosung = 0;

            int index = 0;
            for (StoreItem store : list) {
                // The character is uppercased before Utils.getChosung, so grouping is
                // case-insensitive, as the sort is.
                char c = ((mIsEng) ? store.getName(1) : store.getChosung()).toUpperCase().charAt(0);
                char chosung = Utils.getChosung(c);

                // Any ASCII digit from '0' to '9' collapses to '0', so every store that starts
                // with a digit falls under one '0' header.
                if (chosung > 0x002F && chosung < 0x003A) {
                    chosung = '0';
                }

                // A header is recorded only where the group changes: if positions 0 and 1 share a
                // chosung and position 2 differs, the map holds entries for 0 and 2 only.
                if (prevChosung != chosung) {
                    mChosungMap.put(index, String.valueOf(chosung));
                    prevChosung = chosung;
                }

                add(store);

                index++;
            }
        }
    }

    // Ranks a character: ASCII digits give 0, other characters from 0x20 to 0x7F give 1, and
    // everything else gives 2. So '7' gives 0, 'B' gives 1 and a Hangul syllable gives 2.
    private int getSortIndex(int pChar) {
        if (pChar > 0x002F && pChar <0x003A) {
            return 0;
        } else if (pChar >= 0x0020 && pChar <= 0x007F) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        ItemWrapper wrapper;

        // The row tree is built only for a fresh view, and its parts are kept in an ItemWrapper
        // tag. A recycled view skips this block and only has its contents changed.
        if (pConvertView == null) {
            wrapper = new ItemWrapper();

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            pConvertView = layout;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 30f));
            params.setMargins(0, Utils.getPixel(getContext(), -1f), 0, 0);

            TextView hearder = new TextView(getContext());
            wrapper.headerText = hearder;
            hearder.setGravity(Gravity.CENTER_VERTICAL);
            hearder.setPadding(Utils.getPixel(getContext(), 30f), 0, 0, 0);
            hearder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hearder.setTextColor(0xffffffff);
            hearder.setBackgroundColor(0xffbbaea5);
            layout.addView(hearder, params);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 1f));
            params.setMargins(Utils.getPixel(getContext(), 10f), 0, Utils.getPixel(getContext(), 10f), 0);

            View divider = new View(getContext());
            wrapper.divider = divider;
            divider.setBackgroundColor(0xffcccccc);
            layout.addView(divider, params);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 50f));
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(Utils.getPixel(getContext(), 20f), Utils.getPixel(getContext(), 10f), Utils.getPixel(getContext(), 10f), Utils.getPixel(getContext(), 10f));
            layout.addView(item, params);

            TextView name = new TextView(getContext());
            wrapper.nameText = name;
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setTextColor(0xff666666);
            item.addView(name);

            params = new LinearLayout.LayoutParams(Utils.getPixel(getContext(), 1f), Utils.getPixel(getContext(), 20f));
            params.setMargins(Utils.getPixel(getContext(), 15f), 0, Utils.getPixel(getContext(), 15f), 0);

            View line = new View(getContext());
            wrapper.line = line;
            line.setBackgroundColor(0xff999999);
            item.addView(line, params);

            TextView category = new TextView(getContext());
            wrapper.categoryText = category;
            category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            category.setTextColor(0xff999999);
            item.addView(category);

            pConvertView.setTag(wrapper);
        } else {
            wrapper = (ItemWrapper) pConvertView.getTag();
        }

        StoreItem item = getItem(pPosition);

        String text = mChosungMap.get(pPosition);
        // Both header and divider visibility are set on every call, because a recycled view may
        // still carry the state of another position.
        if (!TextUtils.isEmpty(text)) {
            wrapper.headerText.setText(String.valueOf(text));
            wrapper.headerText.setVisibility(View.VISIBLE);
            wrapper.divider.setVisibility(View.GONE);
        } else {
            wrapper.headerText.setVisibility(View.GONE);
            wrapper.divider.setVisibility(View.VISIBLE);
        }

        String name = (mIsEng) ? item.getName(1) : item.getName();
        String cate = (mIsEng) ? item.getCategory(1) : item.getCategory();

        // When Utils.lang is "CHINA", English mode switches to the index-2 name and category,
        // while the default mode stays the same.
        if (Utils.lang.equals("CHINA")) {
	        name = (mIsEng) ? item.getName(2) : item.getName();
	        cate = (mIsEng) ? item.getCategory(2) : item.getCategory();
        }

        // The vertical separator between name and category is hidden when there is no category to
        // separate.
        if (TextUtils.isEmpty(cate)) {
            wrapper.line.setVisibility(View.GONE);
        } else {
            wrapper.line.setVisibility(View.VISIBLE);
        }

        wrapper.nameText.setText(name);
        wrapper.categoryText.setText(cate);

        return pConvertView;
    }
}
