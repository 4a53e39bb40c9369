/*
 * Concrete binding for list_item_gnb_service that only maps views. Because the layout has no
 * variables or expressions, the dirty flag only tracks whether a pass is pending. The constructor
 * collects ten views, the root viewServiceItem by its tag and nine others by id, clears the root's
 * tag, stores itself on the root and requests a first pass, which executeBindings finishes by
 * zeroing the flag.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;

public class ListItemGnbServiceBindingImpl extends ListItemGnbServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, which is
        // found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewTopPadding, 1);
        sViewsWithIds.put(R.id.imgServiceItem, 2);
        sViewsWithIds.put(R.id.viewServiceLabel, 3);
        sViewsWithIds.put(R.id.txtServiceMall, 4);
        sViewsWithIds.put(R.id.txtServiceItem, 5);
        sViewsWithIds.put(R.id.imgServiceIcon, 6);
        sViewsWithIds.put(R.id.imgServiceArrow, 7);
        sViewsWithIds.put(R.id.viewBottomPadding, 8);
        sViewsWithIds.put(R.id.viewServiceDivider, 9);
    }

    public ListItemGnbServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemGnbServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Only the root carried a binding tag, so only its tag needs clearing.
        this.viewServiceItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it keeps hasPendingBindings true until the next
                // pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no values to write to the views, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
