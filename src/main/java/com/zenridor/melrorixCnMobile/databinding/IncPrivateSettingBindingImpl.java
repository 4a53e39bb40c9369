/*
 * Binds inc_private_setting by collecting the root LinearLayout and five id-carrying views through
 * mapBindings. Each view is cast to the type the parent expects before being passed on. The slot
 * table maps each view id to an array index. The constructor tags the root and calls invalidateAll
 * so that one rebind is queued. That rebind clears the dirty flags and touches no views, because
 * the layout has no bound values.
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
 * Binding for inc_private_setting (LinearLayout root, no variables).
 */
public class IncPrivateSettingBindingImpl extends IncPrivateSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so the five ids take slots 1 through 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.private_settiing_navi_back_imagebutton, 1);
    sViewsWithIds.put(R.id.app_setting_private_start, 2);
    sViewsWithIds.put(R.id.app_setting_private_start_txt, 3);
    sViewsWithIds.put(R.id.app_setting_private_end, 4);
    sViewsWithIds.put(R.id.app_setting_private_end_txt, 5);
  }

  public IncPrivateSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots are needed: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private IncPrivateSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type of its matching parameter. For example, slot 4 must be a
    // LinearLayout and slot 5 a TextView; if a view's type in the layout changed, the matching
    // cast would throw ClassCastException at construction.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageButton) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first rebind. Until it runs, hasPendingBindings returns true.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is accepted and nothing is kept, because this class declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
