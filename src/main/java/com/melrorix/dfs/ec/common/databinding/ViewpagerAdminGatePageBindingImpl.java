/*
 * Shows a GatePageAdminViewVO on an admin gate page. A banner image from the model is loaded into
 * gateAdminImg, and an image resource value goes into gateAppImg. setGateVO sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings acts when either is set. The images are loaded only
 * when a model is present.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GatePageAdminViewVO;

/** Binding implementation of layout viewpager_admin_gate_page: the bound views carry tags binding_N, the others are found by id. */
public class ViewpagerAdminGatePageBindingImpl extends ViewpagerAdminGatePageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Empty because all three views, root included, are found through their binding tags.
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = -1L;

  public ViewpagerAdminGatePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the admin image at 1 and the app image at 2, in the order the
    // superclass casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewpagerAdminGatePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // Clears the binding tags on the three tag-found views.
    this.viewpagerLayout.setTag(null);
    this.gateAdminImg.setTag(null);
    this.gateAppImg.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 means rebind everything. It stays distinct from 0x1, which setGateVO sets.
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
      setGateVO((GatePageAdminViewVO) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setGateVO(@Nullable GatePageAdminViewVO gateVO) {
    this.mGateVO = gateVO;
    synchronized (this) {
      // OR keeps a pending full rebind in place.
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
    GatePageAdminViewVO gateVO = mGateVO;
    // With flags 0x2 after construction, 0x2 & 0x3 is nonzero, so a model set before the first
    // rebind is applied on it.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null model skips both loads. Setting null after a model therefore leaves the earlier
      // images showing rather than clearing them.
      if (gateVO != null) {
        com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.loadFileImgURI(this.gateAdminImg, gateVO.getAndroidBannerImg());
        com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.imgLoad(this.gateAppImg, gateVO.getImgResId());
      }
    }
  }
}
