/*
 * Implements the lottie_view binding. mapBindings walks the inflated tree once, putting the
 * RelativeLayout root in slot 0 and each animation view in the slot that sViewsWithIds assigns to
 * its id, from 1 to 18. The private constructor casts those slots into the base class fields. No
 * expressions or variables are bound, so one dirty bit tracks only whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it under the same lock.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.R;

public class LottieViewBindingImpl extends LottieViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot is the animation number plus one: lottie_anim9 goes to slot 10 and
        // lottie_anim17 to slot 18, the last index of the 19-slot array.
        sViewsWithIds.put(R.id.lottie_anim0, 1);
        sViewsWithIds.put(R.id.lottie_anim1, 2);
        sViewsWithIds.put(R.id.lottie_anim2, 3);
        sViewsWithIds.put(R.id.lottie_anim3, 4);
        sViewsWithIds.put(R.id.lottie_anim4, 5);
        sViewsWithIds.put(R.id.lottie_anim5, 6);
        sViewsWithIds.put(R.id.lottie_anim6, 7);
        sViewsWithIds.put(R.id.lottie_anim7, 8);
        sViewsWithIds.put(R.id.lottie_anim8, 9);
        sViewsWithIds.put(R.id.lottie_anim9, 10);
        sViewsWithIds.put(R.id.lottie_anim10, 11);
        sViewsWithIds.put(R.id.lottie_anim11, 12);
        sViewsWithIds.put(R.id.lottie_anim12, 13);
        sViewsWithIds.put(R.id.lottie_anim13, 14);
        sViewsWithIds.put(R.id.lottie_anim14, 15);
        sViewsWithIds.put(R.id.lottie_anim15, 16);
        sViewsWithIds.put(R.id.lottie_anim16, 17);
        sViewsWithIds.put(R.id.lottie_anim17, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LottieViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus the 18 mapped views; sIncludes is null because no bound layouts
        // are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LottieViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, not slot order: the third
        // argument, lottieAnim10, comes from slot 11, and the eleventh, lottieAnim2, from slot 3.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind, which only clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
            // reset done on another thread is seen.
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
        // Always false: with zero observable fields registered, no change can require a rebind.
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
