/*
 * Supplies a list of single-cell index entries from a string array, with one entry highlighted as
 * selected. setAlphabet loads the entries and resets the highlight to the first one.
 * changeSelectedView moves the highlight and redraws only when it changes. getView builds each
 * cell from scratch and reads the shared selection index to pick its colors.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.util.Utils;

public class AlphabetAdapter extends ArrayAdapter<String> {

    /**
     * Index of the highlighted entry. It is not checked against the entry count, so an
     * out-of-range value simply highlights nothing.
     */
    private int mSelectedPosition = 0;

    public AlphabetAdapter(Context pContext) {
        super(pContext, 0);
    }

    public void setAlphabet(String[] pArray) {
        mSelectedPosition = 0;

        clear();
        for (String s : pArray) {
            add(s);
        }
        notifyDataSetChanged();
    }

    public void changeSelectedView(int pPosition) {
        if (mSelectedPosition != pPosition) {
            mSelectedPosition = pPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        // The first and last entries use 10sp text and the rest 13sp; with 26 entries, positions 0
        // and 25 are the small ones.
        int size = (pPosition == 0 || pPosition == getCount() - 1) ? 10 : 13;
        boolean selected = mSelectedPosition == pPosition;
        String text = getItem(pPosition);

        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setIncludeFontPadding(false);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setText(text);
        view.setTag(text);
        view.setLayoutParams(new AbsListView.LayoutParams(Utils.getPixel(getContext(), 30f), Utils.getPixel(getContext(), 30.6f)));

        if (selected) {
            view.setTextColor(0xffffffff);
            view.setBackgroundColor(0xffef3f3b);
        } else {
            view.setTextColor(0xff2f2f2f);
            view.setBackgroundColor(0xffeeeef0);
        }

        return view;
    }
}
