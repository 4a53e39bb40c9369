/*
 * Maps the five views of a gate-setting row into the base class, then writes the bound
 * GateNewSettingVO's name and image into the text and icon views. Setters only mark dirty bits and
 * request a rebind. executeBindings later takes and clears those bits under the lock and redraws
 * when any of them is set.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;

/** Binding implementation of layout item_new_gate_setting_recycerview: the bound views carry tags binding_N, the others are found by id. */
public class ItemNewGateSettingRecycerviewBindingImpl extends ItemNewGateSettingRecycerviewBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The text and checkbox views are found by id and stored at slots 2 and 3 of the bindings
    // array, which mapBindings sizes to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_setting_text, 2);
    sViewsWithIds.put(R.id.item_setting_checkbox, 3);
  }

  /**
   * Bit 0x1 marks a new setting entry and bit 0x2 a full invalidate. Starting at -1 keeps
   * hasPendingBindings true until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemNewGateSettingRecycerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemNewGateSettingRecycerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.melrorix.dfs.ec.common.ECCheckBox) bindings[3]
        , (android.view.View) bindings[4]
        );
    // Clears the binding tags left on the three tag-mapped views once mapping is done.
    this.itemSettingLayout.setTag(null);
    this.itemSettingIcon.setTag(null);
    this.itemViewLine.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.gateNewSettingVO == variableId) {
      setGateNewSettingVO((GateNewSettingVO) variable);
      return true;
    }
    // Any other variable id is refused and leaves the binding unchanged.
    return false;
  }

  @Override
  public void setGateNewSettingVO(@Nullable GateNewSettingVO gateNewSettingVO) {
    this.mGateNewSettingVO = gateNewSettingVO;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gateNewSettingVO);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so no change is ever
    // reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GateNewSettingVO gateNewSettingVO = mGateNewSettingVO;
    // 0x3 covers both bits. For example, after the constructor (0x2) and one setGateNewSettingVO
    // (0x3), the snapshot is 0x3 and both views are written. A null entry gives null text and
    // image 0.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSettingText, gateNewSettingVO == null ? null : gateNewSettingVO.getName());
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.imgLoad(this.itemSettingIcon, gateNewSettingVO == null ? 0 : gateNewSettingVO.getImg());
    }
  }
}
