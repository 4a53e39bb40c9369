/*
 * Ties the gate page layout's views to typed fields: nine views with ids plus the root
 * LinearLayout. The layout declares no variables and no observed fields. Because of that,
 * rebinding does nothing beyond reading and clearing the dirty flag, and the fields are all a
 * caller uses.
 */
package ixnodex.osd.common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import ixnodex.osd.common.R;

/**
 * Binding of activity_gate_page (the gate page of gate/GatePageActivity): its banner pager with indicator and settings
 * button, the shopping-location row and the service list. Written as the generated bindings are, from its layout.
 */
@SuppressWarnings("all")
public class ActivityGatePageBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. For example,
        // gate_page_indicator goes to 4 and is read back below as bindings[4] into
        // gatePageIndicator. Slot 0 is the root, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gate_view_pager_layout, 1);
        sViewsWithIds.put(R.id.gate_page_auto_view_pager, 2);
        sViewsWithIds.put(R.id.header_layout_right, 3);
        sViewsWithIds.put(R.id.gate_page_indicator, 4);
        sViewsWithIds.put(R.id.recycler_layout, 5);
        sViewsWithIds.put(R.id.gate_shopping_location_layout, 6);
        sViewsWithIds.put(R.id.gate_shopping_location_txt, 7);
        sViewsWithIds.put(R.id.gate_shopping_location_img, 8);
        sViewsWithIds.put(R.id.gate_page_recyclerview, 9);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager gatePageAutoViewPager;
    @NonNull
    public final com.melrorix.dfs.ec.common.widget.CircleAnimIndicator gatePageIndicator;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gatePageRecyclerview;
    @NonNull
    public final android.widget.ImageView gateShoppingLocationImg;
    @NonNull
    public final android.widget.LinearLayout gateShoppingLocationLayout;
    @NonNull
    public final android.widget.TextView gateShoppingLocationTxt;
    @NonNull
    public final android.widget.RelativeLayout gateViewPagerLayout;
    @NonNull
    public final android.widget.RelativeLayout headerLayoutRight;
    /**
     * The root LinearLayout in slot 0; it is private because the layout gives it no id.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout recyclerLayout;

    public ActivityGatePageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 10 is the slot count: the root plus nine ids. A view added to the layout needs the
        // count, the id map and the casts below changed together, or an index or cast no longer
        // matches.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.gatePageAutoViewPager = (cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager) bindings[2];
        this.gatePageIndicator = (com.melrorix.dfs.ec.common.widget.CircleAnimIndicator) bindings[4];
        this.gatePageRecyclerview = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.gateShoppingLocationImg = (android.widget.ImageView) bindings[8];
        this.gateShoppingLocationLayout = (android.widget.LinearLayout) bindings[6];
        this.gateShoppingLocationTxt = (android.widget.TextView) bindings[7];
        this.gateViewPagerLayout = (android.widget.RelativeLayout) bindings[1];
        this.headerLayoutRight = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view came with before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.recyclerLayout = (android.widget.LinearLayout) bindings[5];
        setRootTag(root);
        // Marks the one dirty bit and asks for a rebind, replacing the initial -1L with 0x1L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since no variable or field has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set; executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, as the layout has no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock invalidateAll uses, so a concurrent
        // invalidation is not lost. There are no bound expressions, so nothing else runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
