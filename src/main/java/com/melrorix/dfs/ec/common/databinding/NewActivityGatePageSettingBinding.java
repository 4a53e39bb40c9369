/*
 * Binds a gate settings screen whose views are all reached by id and which takes no data. The
 * constructor resolves every view into a final field, and the dirty-flag methods only track
 * whether a rebind is pending. executeBindings reads no model and sets no view values.
 */
package com.melrorix.dfs.ec.common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.melrorix.dfs.ec.common.R;

/**
 * Binding of new_activity_gate_page_setting (gate/GateSettingActivity): the close button, the shopping-location row, the
 * first-screen choices and the save button. Written as the generated bindings are, from its layout.
 */
@SuppressWarnings("all")
public class NewActivityGatePageSettingBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Stays null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the
        // layout root, so the ids fill slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gate_setting_close_btn, 1);
        sViewsWithIds.put(R.id.shopping_location_layout, 2);
        sViewsWithIds.put(R.id.setting_country_icon, 3);
        sViewsWithIds.put(R.id.setting_country_text, 4);
        sViewsWithIds.put(R.id.gate_setting_recyclerview, 5);
        sViewsWithIds.put(R.id.first_gate_setting_save_btn, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView firstGateSettingSaveBtn;
    @NonNull
    public final android.widget.TextView gateSettingCloseBtn;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gateSettingRecyclerview;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView settingCountryIcon;
    @NonNull
    public final android.widget.TextView settingCountryText;
    @NonNull
    public final android.widget.LinearLayout shoppingLocationLayout;

    public NewActivityGatePageSettingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root at 0 plus the six id-mapped views. The casts below must match
        // the view types in the layout, or they throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstGateSettingSaveBtn = (android.widget.TextView) bindings[6];
        this.gateSettingCloseBtn = (android.widget.TextView) bindings[1];
        this.gateSettingRecyclerview = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.settingCountryIcon = (android.widget.ImageView) bindings[3];
        this.settingCountryText = (android.widget.TextView) bindings[4];
        this.shoppingLocationLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. It means everything must be rebound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set, even one from the initial -1, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. The id and value are ignored, nothing is stored, and
        // true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, so hasPendingBindings turns false. With no
        // expressions in the layout, nothing else happens here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
