/*
 * Shows a titled list of KeyValue2 items in a popup and reports which row was tapped. The title
 * and items come from the fragment arguments, which are read before the views are built because
 * the adapter is constructed from items. A tap returns RESULT_OK with the zero-based adapter
 * position. The close button dismisses without setting any result. Both paths end in
 * finishFragment.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;

import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.KeyValue2;
import app.util.ListPopupAdapter;
import app.util.RecyclerItemClickListener;
import app.util.UrlUtil;
import app.util.XorStringDecoder;

public class FragmentTPListPopup extends SHBaseFragment {
    private String title;
    private ArrayList<KeyValue2> items;

    /**
     * Without arguments, title and items stay null. The title check in setupViews then keeps the
     * layout's own text.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(DialogHelper.xorString(""));
            items = (ArrayList<KeyValue2>)arguments.getSerializable(XorStringDecoder.decode(""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_list_popup;
    }

    private void setupViews() {
        TextView titleView = (TextView) findViewById(R.id.text_tp_list_popup_title);
        // An empty or null title leaves the title view's layout text unchanged.
        if (!AppUtil.isEmpty(title)) {
            titleView.setText(title);
        }

        final RecyclerView listView = (RecyclerView) findViewById(R.id.recycler_tp_list_popup);
        ListPopupAdapter listAdapter = new ListPopupAdapter(items);
        listView.setAdapter(listAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listView.setLayoutManager(mLayoutManager);
        listView.setHasFixedSize(true);
        listView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), listView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // Position is the zero-based row index, so the caller can index its own copy of
                // items with it.
                data.putExtra(UrlUtil.decodeXor(""), position);
                setResult(Activity.RESULT_OK, data);
                dismiss(FragmentTPListPopup.this);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        Button close = (Button) findViewById(R.id.btn_tp_close_list_popup);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(FragmentTPListPopup.this);
            }
        });
    }

    /**
     * Returning true puts this fragment in popup mode for the base class.
     */
    @Override
    public boolean getPopupMode() {
        return true;
    }

    @Override
    public void onLayoutCreate() {
        readArguments();
        setupViews();
    }

    private void closePopup() {
        finishFragment();
    }

    /**
     * Static entry used by both the row tap and the close button. It routes to finishFragment.
     */
    public static void dismiss(FragmentTPListPopup fragmentTPListPopup) {
        fragmentTPListPopup.closePopup();
    }

    @Override
    public void onLayoutDestroy() {

    }
}
