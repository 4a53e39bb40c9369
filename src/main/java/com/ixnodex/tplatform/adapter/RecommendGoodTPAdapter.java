/*
 * Shows a list of recommended goods, one row each, from the adapter's own copy of the list.
 * Binding fills the name, price, a size/colour line and an image. The row's remove button deletes
 * the item at its position at click time. addItem and removeAllItem change the copy and send the
 * matching notify call, and getTPRecommendGoodList returns a separate copy, so outside code never
 * edits the list the rows are drawn from.
 */
package com.ixnodex.tplatform.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

/**
 * The recommended goods of a review (at most 20): image, name, price, size and colour, and a button that
 * removes the good.
 */
public class RecommendGoodTPAdapter extends RecyclerView.Adapter<RecommendGoodTPAdapter.ViewHolder> {

    private final SHBaseFragment fragment;
    private final ArrayList<TPGoodInfo> items;

    public RecommendGoodTPAdapter(SHBaseFragment fragment, List<TPGoodInfo> items) {
        this.fragment = fragment;
        // The list is copied, so later changes to the caller's list do not affect the rows, and
        // the other way round; a null list throws here.
        this.items = new ArrayList<>(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_recommend_good, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TPGoodInfo item = items.get(position);
        holder.name.setText(item.getGoodsName());
        holder.price.setText(item.getGoodsPrice());
        StringBuilder option = new StringBuilder();
        if (!AppUtil.isEmpty(item.getSize())) option.append(item.getSize());
        // A separator is added only when a size is already there. For example, size "M" and colour
        // "Red" give "M / Red", colour alone gives "Red", and neither gives an empty line.
        if (!AppUtil.isEmpty(item.getColor())) option.append(option.length() > 0 ? " / " : "").append(item.getColor());
        holder.option.setText(option.toString());
        // Glide.with needs a Context; when the fragment has none, or there is no URL, the
        // placeholder branch runs.
        if (!AppUtil.isEmpty(item.getImageUrl()) && fragment.getContext() != null) {
            Glide.with(fragment.getContext()).load(item.getImageUrl()).into(holder.image);
        } else {
            // Clearing cancels any earlier load into this recycled view, so an old image cannot
            // arrive later over the placeholder.
            if (fragment.getContext() != null) Glide.with(fragment.getContext()).clear(holder.image);
            holder.image.setImageResource(R.drawable.tag_img_none);
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals shift rows, which
                // makes the position passed to onBindViewHolder out of date; NO_POSITION means the
                // row is already being removed.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    items.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position must be between 0 and the current size, both included; outside that, ArrayList
     * throws IndexOutOfBoundsException.
     */
    public void addItem(int position, TPGoodInfo item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public TPGoodInfo getTPGoodItem(int position) {
        return items.get(position);
    }

    public ArrayList<TPGoodInfo> getTPRecommendGoodList() {
        return new ArrayList<>(items);
    }

    /**
     * Every row goes, so a full refresh is sent instead of per-item removals.
     */
    public void removeAllItem() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView option;
        final View remove;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_tp_recommend_good);
            name = view.findViewById(R.id.text_tp_recommend_good_name);
            price = view.findViewById(R.id.text_tp_recommend_good_price);
            option = view.findViewById(R.id.text_tp_recommend_good_option);
            remove = view.findViewById(R.id.btn_tp_recommend_good_remove);
        }
    }
}
