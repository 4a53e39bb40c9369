/*
 * Exposes the flag image, country name text and arrow image of the item_custom_spinner_setting
 * layout as final fields, and creates the binding for that layout. Calls without a component
 * receive DataBindingUtil's default component and delegate to the deprecated overloads. Those pass
 * this layout's id to ViewDataBinding's bind or inflateInternal and cast the result to this type.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;

public abstract class ItemCustomSpinnerSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView spinnerArrow;

  /**
   * Each view reference is fixed here once; the subclass supplies them from its mapped views.
   */
  protected ItemCustomSpinnerSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView countryFlag, TextView countryName, ImageView spinnerArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryFlag = countryFlag;
    this.countryName = countryName;
    this.spinnerArrow = spinnerArrow;
  }

  /**
   * Expects the root view of an inflated item_custom_spinner_setting layout.
   */
  public static ItemCustomSpinnerSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomSpinnerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as it does in LayoutInflater: when it is true, the new views are added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomSpinnerSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCustomSpinnerSettingBinding)bind(component, view, R.layout.item_custom_spinner_setting);
  }

  @Deprecated
  @NonNull
  public static ItemCustomSpinnerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCustomSpinnerSettingBinding)inflateInternal(inflater, R.layout.item_custom_spinner_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomSpinnerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomSpinnerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout params.
    return (ItemCustomSpinnerSettingBinding)inflateInternal(inflater, R.layout.item_custom_spinner_setting, null, false, component);
  }
}
