/*
 * Concrete binding for inc_customized_abs. One mapBindings pass fills a five-slot array with the
 * root and four id-bearing views, which the private constructor casts and passes to the parent in
 * field order. No data is bound, so the dirty flag only records whether executeBindings has run
 * since the last invalidateAll.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

public class IncCustomizedAbsBindingImpl extends IncCustomizedAbsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    // Ids take slots 1 to 4 and the root takes slot 0, so the count passed to mapBindings is 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.footer_btn_layout, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
    sViewsWithIds.put(R.id.btn_ok, 4);
  }

  public IncCustomizedAbsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private IncCustomizedAbsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // btn_cancel (slot 3) and btn_ok (slot 4) come first because the parent's parameters are
    // ordered btnCancel, btnOk, footerBtnLayout, headerLayout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mDirtyFlags = -1L;
    // The cast requires this layout's root to be a RelativeLayout.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
    // The local field count is 0, so no field is observed and this never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag; no view is written.
      mDirtyFlags = 0;
    }
  }
}
