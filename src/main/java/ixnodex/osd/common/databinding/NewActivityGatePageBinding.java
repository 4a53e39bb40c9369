/*
 * Data-binding class for the gate page layout that exposes each view with an id as a typed public
 * field, so callers reach views without findViewById. Every static inflate and bind overload ends
 * in the constructor, which fills a 15-slot array through mapBindings and casts each slot to its
 * field. The layout binds no variables or expressions, so the dirty-flag methods only set, check
 * and clear one pending-rebind bit. bind first checks the root view's tag against a decoded string
 * and throws if it does not match.
 */
package ixnodex.osd.common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import app.util.XorStringDecoder;

import ixnodex.osd.common.R;

@SuppressWarnings("all")
public class NewActivityGatePageBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view,
        // so the ids take slots 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gate_view_pager_layout, 1);
        sViewsWithIds.put(R.id.gate_page_auto_view_pager, 2);
        sViewsWithIds.put(R.id.logo_layout, 3);
        sViewsWithIds.put(R.id.header_layout_right, 4);
        sViewsWithIds.put(R.id.gate_page_setting_btn, 5);
        sViewsWithIds.put(R.id.gate_page_indicator, 6);
        sViewsWithIds.put(R.id.bottom_space, 7);
        sViewsWithIds.put(R.id.gate_belt, 8);
        sViewsWithIds.put(R.id.recycler_layout, 9);
        sViewsWithIds.put(R.id.gate_shopping_location_layout, 10);
        sViewsWithIds.put(R.id.gate_shopping_location_txt, 11);
        sViewsWithIds.put(R.id.gate_shopping_location_img, 12);
        sViewsWithIds.put(R.id.gate_page_recyclerview, 13);
        sViewsWithIds.put(R.id.gate_page_recyclerview2, 14);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.view.View bottomSpace;
    @NonNull
    public final android.widget.ImageView gateBelt;
    @NonNull
    public final cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager gatePageAutoViewPager;
    @NonNull
    public final com.melrorix.dfs.ec.common.widget.CircleAnimIndicator gatePageIndicator;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gatePageRecyclerview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gatePageRecyclerview2;
    @NonNull
    public final android.widget.ImageView gatePageSettingBtn;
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
    @NonNull
    public final android.widget.RelativeLayout logoLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout recyclerLayout;

    public NewActivityGatePageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots means the root at 0 plus the 14 ids in sViewsWithIds; each cast below must
        // match the view type found at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomSpace = (android.view.View) bindings[7];
        this.gateBelt = (android.widget.ImageView) bindings[8];
        this.gatePageAutoViewPager = (cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager) bindings[2];
        this.gatePageIndicator = (com.melrorix.dfs.ec.common.widget.CircleAnimIndicator) bindings[6];
        this.gatePageRecyclerview = (androidx.recyclerview.widget.RecyclerView) bindings[13];
        this.gatePageRecyclerview2 = (androidx.recyclerview.widget.RecyclerView) bindings[14];
        this.gatePageSettingBtn = (android.widget.ImageView) bindings[5];
        this.gateShoppingLocationImg = (android.widget.ImageView) bindings[12];
        this.gateShoppingLocationLayout = (android.widget.LinearLayout) bindings[10];
        this.gateShoppingLocationTxt = (android.widget.TextView) bindings[11];
        this.gateViewPagerLayout = (android.widget.RelativeLayout) bindings[1];
        this.headerLayoutRight = (android.widget.RelativeLayout) bindings[4];
        this.logoLayout = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        this.recyclerLayout = (android.widget.LinearLayout) bindings[9];
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under this lock so that a set here and a reset in executeBindings
        // cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; executeBindings sets the flags back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no local field id ever reaches this switch and
        // the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step; with no bound expressions, no view
            // is changed after this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NewActivityGatePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewActivityGatePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with this layout id, honouring the given parent and
        // attach flag.
        return androidx.databinding.DataBindingUtil.<NewActivityGatePageBinding>inflate(inflater, ixnodex.osd.common.R.layout.new_activity_gate_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewActivityGatePageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewActivityGatePageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the same tag
        // check applies.
        return bind(inflater.inflate(ixnodex.osd.common.R.layout.new_activity_gate_page, null, false), bindingComponent);
    }
    @NonNull
    public static NewActivityGatePageBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewActivityGatePageBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException whose message ends with the
        // actual tag, since String.equals returns false for a null argument.
        if (!XorStringDecoder.decode("").equals(view.getTag())) {
            throw new RuntimeException(XorStringDecoder.decode("") + view.getTag());
        }
        return new NewActivityGatePageBinding(bindingComponent, view);
    }
}
