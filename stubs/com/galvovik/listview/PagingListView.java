// Stand-in for PagingListView of the paging ListView library (com.github.nicolasjafelle:paginglistview), which the
// code keeps in its own package and no registry serves: a ListView whose adapter gets each loaded page
// (onFinishLoading), and whose height can follow its rows (setHeightFlag).
package com.galvovik.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class PagingListView extends ListView {

    private boolean hasMoreItems;
    private boolean loading;
    private boolean heightFlag;

    public PagingListView(Context context) {
        super(context);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean hasMoreItems() {
        return hasMoreItems;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    /** When set, the list measures to the full height of its rows (it sits in a scrolling page). */
    public void setHeightFlag(boolean heightFlag) {
        this.heightFlag = heightFlag;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        setIsLoading(false);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof PagingBaseAdapter && newItems != null) {
            ((PagingBaseAdapter<Object>) adapter).addMoreItems((List<Object>) newItems);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightFlag) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
