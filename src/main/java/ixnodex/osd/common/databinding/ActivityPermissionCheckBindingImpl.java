/*
 * Concrete binding for activity_permission_check that finds its views once and then has nothing to
 * bind. The public constructor lets mapBindings walk the inflated tree into a two-slot array, slot
 * 0 the root RelativeLayout and slot 1 the view pager, and the private one hands them to the base
 * class. The dirty flag is set at creation and cleared by executeBindings, which writes no view
 * values.
 */
package ixnodex.osd.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Binding for activity_permission_check: a android.widget.RelativeLayout root and views found by id, no variables.
 */
public class ActivityPermissionCheckBindingImpl extends ActivityPermissionCheckBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is kept for the root, so the pager gets slot 1 and the array size given to
    // mapBindings is 2.
    sViewsWithIds.put(R.id.viewPager, 1);
  }

  public ActivityPermissionCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityPermissionCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ixnodex.osd.common.ui.ECViewPager) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id while storing nothing, as the layout declares no variables.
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
