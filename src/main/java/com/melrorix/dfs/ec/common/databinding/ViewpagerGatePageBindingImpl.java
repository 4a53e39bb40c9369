/*
 * Puts a GatePageViewVO's image resource value into a single ImageView. setGateVO sets dirty bit
 * 0x1 and invalidateAll sets 0x2. executeBindings then passes the model's value, or 0 when there
 * is no model, to DataBindingAdapter.imgLoad.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GatePageViewVO;

/** Binding implementation of layout viewpager_gate_page: the bound views carry tags binding_N, the others are found by id. */
public class ViewpagerGatePageBindingImpl extends ViewpagerGatePageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Empty because both views are located by their binding tags.
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = -1L;

  public ViewpagerGatePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root layout at 0 and the image at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ViewpagerGatePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        );
    // Clears the binding tags on both tag-found views.
    this.viewpagerLayout.setTag(null);
    this.gateImg.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 forces the image binding regardless of whether a model was set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.gateVO == variableId) {
      setGateVO((GatePageViewVO) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setGateVO(@Nullable GatePageViewVO gateVO) {
    this.mGateVO = gateVO;
    synchronized (this) {
      // OR keeps a pending full rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gateVO);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GatePageViewVO gateVO = mGateVO;
    // After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the image is loaded at once,
    // with 0 if no model has been set.
    if ((dirtyFlags & 0x3L) != 0) {
      // Unlike the admin page, a null model still calls imgLoad, passing 0.
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.imgLoad(this.gateImg, gateVO == null ? 0 : gateVO.getImgResId());
    }
  }
}
