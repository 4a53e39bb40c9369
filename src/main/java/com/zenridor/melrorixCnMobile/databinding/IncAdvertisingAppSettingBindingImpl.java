/*
 * Concrete binding for inc_advertising_app_setting. Its constructor collects the root and three
 * id-bearing views in one mapBindings pass into a four-slot array, then passes them to the parent
 * in field order. Nothing is bound to data, so invalidateAll sets the dirty flag and
 * executeBindings clears it with no view updates in between.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

public class IncAdvertisingAppSettingBindingImpl extends IncAdvertisingAppSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    // Ids take slots 1 to 3 and the root takes slot 0, hence the count of 4 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
    sViewsWithIds.put(R.id.textView2, 2);
    sViewsWithIds.put(R.id.advertise_agree_btn, 3);
  }

  public IncAdvertisingAppSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IncAdvertisingAppSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order differs from the slot table: advertise_agree_btn sits in slot 3 but is the
    // first view argument, following the parent's field order.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mDirtyFlags = -1L;
    // The cast requires the root of this layout to be a LinearLayout.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the lookup tag and then calling setRootTag lets DataBindingUtil.getBinding(root)
    // find this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // Returns true until executeBindings clears the flag set by the constructor's invalidateAll.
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flag; no view is written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
