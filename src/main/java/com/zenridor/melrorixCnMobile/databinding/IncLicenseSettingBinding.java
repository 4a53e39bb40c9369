/*
 * Declares the typed view handles of the inc_license_setting layout and the static ways to obtain
 * them. inflate creates the layout and bind attaches to an existing root. Both go through the data
 * binding library, which builds IncLicenseSettingBindingImpl via DataBinderMapperImpl and fills
 * these fields through the constructor.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of inc_license_setting.
 */
public abstract class IncLicenseSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView appSettingLicenseTxt;

  @NonNull
  public final ImageButton licenseSettiingNaviBackImagebutton;

  /**
   * Called by the Impl with views taken from its bindings array; the final fields are set once
   * here and never change afterwards.
   */
  public IncLicenseSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appSettingLicenseTxt, ImageButton licenseSettiingNaviBackImagebutton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettingLicenseTxt = appSettingLicenseTxt;
    this.licenseSettiingNaviBackImagebutton = licenseSettiingNaviBackImagebutton;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component, while the
   * deprecated ones take it directly.
   */
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncLicenseSettingBinding)inflateInternal(inflater, R.layout.inc_license_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root to a
   * parent itself.
   */
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (IncLicenseSettingBinding)inflateInternal(inflater, R.layout.inc_license_setting, null, false, component);
  }

  /**
   * A root that has not been bound yet must carry the tag "layout/inc_license_setting_0"; a
   * missing or different tag throws in DataBinderMapperImpl.getDataBinder.
   */
  public static IncLicenseSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncLicenseSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncLicenseSettingBinding)bind(component, view, R.layout.inc_license_setting);
  }
}
