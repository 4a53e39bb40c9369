/*
 * Feeds a ListView with passenger forecast rows held in the adapter's own list, which the
 * constructor fills and addAllItems replaces. getView inflates or reuses a row view and writes the
 * time and four hall counts through setText, bolding only the row at position 0.
 */
package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.protocol.data.AirportPassengerInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger forecast list of the airport screen: one row an hour (time and the forecast for departure halls 2 to
 * 5); the first entry is the title row the screen puts in front.
 */
public class AirportInfoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The adapter's own list of rows: callers' lists are copied in, so changes to them don't show
     * until addAllItems is called again.
     */
    private final List<AirportPassengerInfoItem> items = new ArrayList<>();

    public AirportInfoAdapter(Context context, List<AirportPassengerInfoItem> items) {
        this.inflater = LayoutInflater.from(context);
        if (items != null) this.items.addAll(items);
    }

    /** Shows these entries instead of the current ones; null empties the list. */
    public void addAllItems(List<AirportPassengerInfoItem> newItems) {
        // The copy is taken before clear, so the caller's list is never shared.
        // notifyDataSetChanged then makes the list view redraw from the new rows.
        List<AirportPassengerInfoItem> copy = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AirportPassengerInfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when the rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_airport_passenger_info, parent, false);
        }
        AirportPassengerInfoItem item = getItem(position);
        // The typeface is set on every bind, not only for the title, because a recycled view that
        // was once row 0 would otherwise stay bold. The columns for halls 2 to 5 take getSum5 to
        // getSum8, in that order.
        boolean title = position == 0;
        setText(convertView, R.id.tvAirportPassengerTime, item.getAtime(), title);
        setText(convertView, R.id.tvAirportPassengerGate2, item.getSum5(), title);
        setText(convertView, R.id.tvAirportPassengerGate3, item.getSum6(), title);
        setText(convertView, R.id.tvAirportPassengerGate4, item.getSum7(), title);
        setText(convertView, R.id.tvAirportPassengerGate5, item.getSum8(), title);
        return convertView;
    }

    private static void setText(View row, int id, String text, boolean title) {
        TextView view = row.findViewById(id);
        view.setText(text);
        view.setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
    }
}
