/*
 * Binds inc_new_tping_push_setting by letting mapBindings place the root LinearLayout and eight
 * id-carrying buttons into an array. The id-to-slot table fixes the array index of each view. The
 * private constructor reads those indices into the parent's fields, tags the root, and calls
 * invalidateAll to queue a rebind. executeBindings then only clears the dirty flags, because the
 * layout binds no values.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Binding for inc_new_tping_push_setting (LinearLayout root, no variables).
 */
public class IncNewTpingPushSettingBindingImpl extends IncNewTpingPushSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot numbering starts at 1 because slot 0 always holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
    sViewsWithIds.put(R.id.tping_push_all_btn, 2);
    sViewsWithIds.put(R.id.tping_push_like_btn, 3);
    sViewsWithIds.put(R.id.tping_push_follow_btn, 4);
    sViewsWithIds.put(R.id.tping_push_rewrite_btn, 5);
    sViewsWithIds.put(R.id.tping_push_prod_review_btn, 6);
    sViewsWithIds.put(R.id.tping_push_reward_btn, 7);
    sViewsWithIds.put(R.id.tping_push_creator_btn, 8);
  }

  public IncNewTpingPushSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots are needed: the root at 0 and the eight buttons at 1 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private IncNewTpingPushSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices are reordered to fit the parent's alphabetical parameters. For example,
    // tpingPushCreatorBtn, the third parameter, reads slot 8, and tpingPushLikeBtn, the fifth,
    // reads slot 3.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageButton) bindings[5]
        );
    this.mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's inflated tag so that setRootTag can store this binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag this class uses; setting it marks the whole layout for one
      // rebind.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the constructor registers 0 observable fields, so no field change can
    // require a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
