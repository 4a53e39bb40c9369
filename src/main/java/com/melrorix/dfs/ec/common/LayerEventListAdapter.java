package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.melrorix.dfs.ec.common.protocol.data.LayerEventListItem;

import java.util.ArrayList;

/**
 * Binds a list of LayerEventListItem rows, each showing one image loaded through the Glide
 * RequestManager it was given. A tap on a row's image passes that item's link to the
 * OnListItemClickListener. Rows are recycled through a ViewHolder kept in each view's tag. A row
 * plays an entry animation only the first time its position goes past maxPosition, and
 * lastPosition decides which way it slides. The two setters let the caller reset or restore this
 * tracking.
 */
public class LayerEventListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    private ArrayList<LayerEventListItem> mItems = null;
    private OnListItemClickListener mItemClickListener = null;
    private RequestManager mGlideRequestManager;
    /**
     * Position bound most recently; -1 before any row is bound.
     */
    private int lastPosition = -1;

    /**
     * Highest position animated so far; -1 means no row has been animated yet.
     */
    private int maxPosition = -1;

    public LayerEventListAdapter(Context context, ArrayList<LayerEventListItem> items, RequestManager glideRequestManager) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mItems = items;
        mGlideRequestManager = glideRequestManager;
    }

    /**
     * A non-null list replaces the held reference without copying it. Null clears the list
     * currently held, which is the same object the caller passed in earlier.
     */
    public void addAllItems(ArrayList<LayerEventListItem> items) {
        if (items != null) {
            mItems = items;
        } else {
            mItems.clear();
        }

        notifyDataSetChanged();
    }

    public interface OnListItemClickListener {
        public void onItemClick(String link);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public LayerEventListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayerEventListItem item = getItem(position);
        ViewHolder viewHolder;

        // A view is inflated only when there is none to recycle; a recycled view brings back its
        // ViewHolder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_layer_event_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (!"".equals(mItems.get(position).getImage())) {
            mGlideRequestManager.load(mItems.get(position).getImage()).dontAnimate().into(viewHolder.layerEventListImage);
        } else {
            // Loading null into the view keeps a recycled row from showing the previous row's
            // image.
            mGlideRequestManager.load((String) null).into(viewHolder.layerEventListImage);
        }

        // The link is stored on the view and read back in onClick, so a recycled view always
        // reports the link of the item it shows now.
        viewHolder.layerEventListImage.setTag(R.id.prod_code, item.getLink());
        viewHolder.layerEventListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = (String) v.getTag(R.id.prod_code);

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(link);
                }
            }
        });

        // Example: with lastPosition 4 and maxPosition 4, binding position 5 slides up from the
        // bottom. If setMaxPosition(-1) is called while lastPosition is 10, binding position 3
        // slides down from the top.
        if (maxPosition < position) {
            maxPosition = position;
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
        }

        lastPosition = position;

        return convertView;
    }

    private static class ViewHolder {
        ImageView layerEventListImage;

        public ViewHolder(View convertView) {
            layerEventListImage = (ImageView) convertView.findViewById(R.id.layerEventListImage);
        }
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public int getMaxPosition() {
        return maxPosition;
    }
}
