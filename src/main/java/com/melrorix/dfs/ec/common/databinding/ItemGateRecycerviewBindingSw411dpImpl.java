/*
 * Binds one GateVO to a gate list item for the sw411dp configuration: the name goes into a
 * TextView and the image resource id goes to the background ImageView through
 * DataBindingAdapter.imgLoad. Pending changes are bits in mDirtyFlags, guarded by the object lock.
 * setGateVO and invalidateAll set bits and request a rebind. executeBindings later takes and
 * clears those bits and writes the values into the views.
 */
package com.melrorix.dfs.ec.common.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GateVO;

public class ItemGateRecycerviewBindingSw411dpImpl extends ItemGateRecycerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns view ids to slots 3 to 6 of the seven-entry array that mapBindings fills. Slots
        // 0 to 2 come from the layout's binding tags and are cast in order by the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gate_bottom_background_layout, 3);
        sViewsWithIds.put(R.id.new_btn, 4);
        sViewsWithIds.put(R.id.select_badge, 5);
        sViewsWithIds.put(R.id.select_text, 6);
    }
    /* flag mapping
        flag 0 (0x1L): gateVO
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    public ItemGateRecycerviewBindingSw411dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemGateRecycerviewBindingSw411dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            );
        // These tags were only needed so mapBindings could find the views, so they are removed
        // once the views are mapped.
        this.gateBottomBackground.setTag(null);
        this.gateBottomOnlineShopping.setTag(null);
        this.gateBottomOnlineShoppingText.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1L, but this call narrows it to 0x2L. That still passes the 0x3L
        // test, so the views are filled on the first pass even if setGateVO is never called; with
        // no GateVO the text is set to null and imgLoad receives 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces pending bits, which is harmless because
                // executeBindings refreshes everything whenever either bit is set.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 4 is the only variable this layout accepts. Any other id returns false so the caller
        // can tell it was not consumed.
        if (4 == variableId) {
            setGateVO((GateVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGateVO(@Nullable GateVO GateVO) {
        // The field is stored before the bit is set. notifyPropertyChanged then informs observers
        // of this binding, and requestRebind schedules executeBindings.
        this.mGateVO = GateVO;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs while views are being
            // updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gateVOName = null;
        int gateVOImgResId = 0;
        GateVO gateVO = mGateVO;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null GateVO the locals keep their defaults, a null name and id 0. Those
                // defaults are still written to the views, wiping out the previous item's content.
                if (gateVO != null) {
                    // read gateVO.name
                    gateVOName = gateVO.getName();
                    // read gateVO.imgResId
                    gateVOImgResId = gateVO.getImgResId();
                }
        }
        // Both views are updated together whenever either bit is set; no field is tracked on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {

            com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.imgLoad(this.gateBottomBackground, gateVOImgResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gateBottomOnlineShoppingText, gateVOName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
