/*
 * Concrete binding for R.layout.activity_vto_screen. On construction it walks the root view once,
 * collects the 34 id-bearing views into an array indexed by the sViewsWithIds table, and passes
 * them to the abstract parent in its parameter order. No variables or expressions are bound, so
 * the dirty-flag cycle is empty: invalidateAll marks the binding dirty and requests a rebind,
 * executeBindings only clears the flag, and hasPendingBindings reports whether that clear has
 * happened. mDirtyFlags is the only mutable state, and it is read and written under the instance
 * lock.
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

public class ActivityVtoScreenBindingImpl extends ActivityVtoScreenBinding {
  /**
   * Null because no included layouts are handed to mapBindings for this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids use
   * slots 1 through 34.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Bit set of pending changes; -1L marks everything dirty until invalidateAll narrows it to the
   * single bit 0x1L.
   */
  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indices read in the private constructor; for example,
    // btnClosePreview is put at 29 below and passed from bindings[29] as the first view argument.
    sViewsWithIds.put(R.id.viewMakeUpContent, 1);
    sViewsWithIds.put(R.id.makeUpView, 2);
    sViewsWithIds.put(R.id.viewSliderIcon, 3);
    sViewsWithIds.put(R.id.btnSwitchCamera, 4);
    sViewsWithIds.put(R.id.btnCloseScreen, 5);
    sViewsWithIds.put(R.id.viewSelectColorContent, 6);
    sViewsWithIds.put(R.id.btnPhotoPreview, 7);
    sViewsWithIds.put(R.id.btnTakePreview, 8);
    sViewsWithIds.put(R.id.btnComparison, 9);
    sViewsWithIds.put(R.id.lstSelectColor, 10);
    sViewsWithIds.put(R.id.viewSelectedColorContent, 11);
    sViewsWithIds.put(R.id.viewSelectedColor, 12);
    sViewsWithIds.put(R.id.txtSelectedColor, 13);
    sViewsWithIds.put(R.id.viewColorListContent, 14);
    sViewsWithIds.put(R.id.btnColorListHide, 15);
    sViewsWithIds.put(R.id.lstColorList, 16);
    sViewsWithIds.put(R.id.viewErrorPopupContent, 17);
    sViewsWithIds.put(R.id.viewPopupContent, 18);
    sViewsWithIds.put(R.id.viewPopupGoCamera, 19);
    sViewsWithIds.put(R.id.viewPopupGoPhoto, 20);
    sViewsWithIds.put(R.id.viewPopupClose, 21);
    sViewsWithIds.put(R.id.viewPopupClick, 22);
    sViewsWithIds.put(R.id.viewFinishContent, 23);
    sViewsWithIds.put(R.id.btnFinishCancel, 24);
    sViewsWithIds.put(R.id.btnFinishConfirm, 25);
    sViewsWithIds.put(R.id.viewPreviewContent, 26);
    sViewsWithIds.put(R.id.imgPhotoPreview, 27);
    sViewsWithIds.put(R.id.btnSavePreview, 28);
    sViewsWithIds.put(R.id.btnClosePreview, 29);
    sViewsWithIds.put(R.id.viewSavedContent, 30);
    sViewsWithIds.put(R.id.btnSavedConfirm, 31);
    sViewsWithIds.put(R.id.viewTerminationContent, 32);
    sViewsWithIds.put(R.id.txtTerminationMessage, 33);
    sViewsWithIds.put(R.id.btnTerminationConfirm, 34);
  }

  public ActivityVtoScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 35 is one more than the highest slot, 34, in sViewsWithIds, giving room for the root at
    // index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  /**
   * Receives the array from mapBindings; each cast fixes the widget class expected in a slot, so a
   * view of another class at that id raises ClassCastException here.
   */
  private ActivityVtoScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable local fields, which is why onFieldChange never has anything to react to.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[29]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[31]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.TextView) bindings[34]
        , (android.widget.ImageView) bindings[27]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (com.ixnodex.vto.widgets.UIMakeupView) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[33]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.view.View) bindings[22]
        , (android.widget.ImageButton) bindings[21]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[6]
        , (android.view.View) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[32]
        );
    this.mDirtyFlags = -1L;
    // Slot 0 holds the layout's root view, located through its binding tag.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root, before setRootTag stores this binding
    // on root so DataBindingUtil.getBinding(root) can return it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first executeBindings pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag changes under the instance lock, while requestRebind runs outside it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction or any invalidateAll until executeBindings runs; right after the
    // constructor mDirtyFlags is 0x1L, so this returns true.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This binding keeps no variables, and the value passed in is not stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, because the local field count is 0, so no field change
    // ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flags, since there are no view values to push; after this,
      // hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
