/*
 * Implements the control-layout binding by finding each view of live_exoplayer_controls once and
 * handing it to the abstract base. The static table sViewsWithIds gives every view with an id a
 * slot from 1 to 14, with slot 0 kept for the ConstraintLayout root. mapBindings fills a 15-slot
 * array, and the private constructor casts its entries into the base class fields. The layout
 * binds no expressions or variables, so one dirty bit only records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.R;

public class LiveExoplayerControlsBindingImpl extends LiveExoplayerControlsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay within 1 to 14 to fit the 15-element array requested below; 0
        // belongs to the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controlsLayout, 1);
        sViewsWithIds.put(R.id.exo_prev, 2);
        sViewsWithIds.put(R.id.exo_rew, 3);
        sViewsWithIds.put(R.id.exo_ffwd, 4);
        sViewsWithIds.put(R.id.exo_next, 5);
        sViewsWithIds.put(R.id.exo_position, 6);
        sViewsWithIds.put(R.id.layout_play_btn, 7);
        sViewsWithIds.put(R.id.exo_play, 8);
        sViewsWithIds.put(R.id.exo_pause, 9);
        sViewsWithIds.put(R.id.exo_progress, 10);
        sViewsWithIds.put(R.id.exo_duration, 11);
        sViewsWithIds.put(R.id.txt_remainig_time, 12);
        sViewsWithIds.put(R.id.previewFrameLayout, 13);
        sViewsWithIds.put(R.id.img_vod_thumb, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LiveExoplayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one root slot plus the 14 entries of sViewsWithIds; sIncludes is null because the
        // layout includes no other bound layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LiveExoplayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, not slot order:
        // exoDuration, the second argument, comes from slot 11, and exoPlay, the sixth, from slot
        // 8. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar) bindings[10]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty bit and schedules a first rebind, which here only clears the flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the whole layout, since no expression or variable needs its
                // own flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
            // change made on another thread is seen.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor registers zero observable fields, so no field change can
        // arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound expressions, only the dirty state is reset
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
