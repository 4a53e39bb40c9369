// Stand-in for PagingBaseAdapter of the paging ListView library (com.github.nicolasjafelle:paginglistview), which
// the code keeps in its own package and no registry serves: the items of a paged list, to which each loaded page
// is added.
package com.galvovik.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();

    public void addMoreItems(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
