/*
 * Concrete binding for inc_new_app_setting. Its constructor has mapBindings gather the layout's
 * views into fifteen slots by id, passes the fourteen id'd views to IncNewAppSettingBinding in
 * that class's parameter order, and registers itself on the root. The layout has no variables or
 * expressions, so the dirty-flag methods only record whether the first rebind is still pending.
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
 * Binding for inc_new_app_setting (LinearLayout root, no variables).
 */
public class IncNewAppSettingBindingImpl extends IncNewAppSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers for the fourteen id'd views run from 1 to 14, with 0 kept for the root, which
    // is why mapBindings below is asked for 15 slots; a new id'd view needs the next number here
    // and a larger count.
    sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
    sViewsWithIds.put(R.id.app_setting_push_list_btn, 2);
    sViewsWithIds.put(R.id.app_setting_cs_btn, 3);
    sViewsWithIds.put(R.id.app_setting_tipping_btn, 4);
    sViewsWithIds.put(R.id.app_setting_srw_btn, 5);
    sViewsWithIds.put(R.id.app_setting_advertise_btn, 6);
    sViewsWithIds.put(R.id.app_setting_background_btn, 7);
    sViewsWithIds.put(R.id.app_setting_private_time_btn, 8);
    sViewsWithIds.put(R.id.app_setting_app_auth_btn, 9);
    sViewsWithIds.put(R.id.app_setting_open_license_view_btn, 10);
    sViewsWithIds.put(R.id.app_setting_app_version_btn, 11);
    sViewsWithIds.put(R.id.app_setting_app_version_txt, 12);
    sViewsWithIds.put(R.id.app_setting_app_logout, 13);
    sViewsWithIds.put(R.id.app_setting_login, 14);
  }

  public IncNewAppSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private IncNewAppSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast has to match the view's type in the layout. Slots are reordered to the parent's
    // parameter order, e.g. slot 6, the advertise row, goes second and slot 4, the tipping row,
    // goes last.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        );
    this.mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag once the root is bound, and setRootTag then records this
    // binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from construction until the first executeBindings, since invalidateAll only ever sets one
   * bit and executeBindings clears it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts any variable id and stores nothing, because the layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  /**
   * The local field count passed to the parent is 0, so no observed field can report a change.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to bind, executing only clears the flags, under the same lock that
    // invalidateAll uses.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
