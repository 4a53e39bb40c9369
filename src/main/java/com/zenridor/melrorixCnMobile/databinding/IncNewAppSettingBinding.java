/*
 * Declares typed handles for the fourteen views of inc_new_app_setting that carry ids: one
 * ImageButton, two TextViews and eleven LinearLayout rows. The generated
 * IncNewAppSettingBindingImpl finds these views and passes them to the constructor. The static
 * inflate and bind methods create a binding or attach one through the data binding library, which
 * routes the request through DataBinderMapperImpl. Each field is final and set once, so a binding
 * always points at the views of the layout instance it was made for.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of inc_new_app_setting.
 */
public abstract class IncNewAppSettingBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the Impl's bindings array, registered under
   * R.id.app_settiing_navi_back_imagebutton.
   */
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  /**
   * Filled from slot 6, not from slot 2 as its place in the parameter list might suggest.
   */
  @NonNull
  public final LinearLayout appSettingAdvertiseBtn;

  @NonNull
  public final LinearLayout appSettingAppAuthBtn;

  /**
   * Slot 13; appSettingLogin, a TextView rather than a row, comes from slot 14.
   */
  @NonNull
  public final LinearLayout appSettingAppLogout;

  @NonNull
  public final LinearLayout appSettingAppVersionBtn;

  /**
   * The only other TextView, slot 12, sits next to its row appSettingAppVersionBtn in slot 11.
   */
  @NonNull
  public final TextView appSettingAppVersionTxt;

  @NonNull
  public final LinearLayout appSettingBackgroundBtn;

  @NonNull
  public final LinearLayout appSettingCsBtn;

  @NonNull
  public final TextView appSettingLogin;

  @NonNull
  public final LinearLayout appSettingOpenLicenseViewBtn;

  @NonNull
  public final LinearLayout appSettingPrivateTimeBtn;

  /**
   * Slot 2, the first row after the back button in the slot numbering.
   */
  @NonNull
  public final LinearLayout appSettingPushListBtn;

  @NonNull
  public final LinearLayout appSettingSrwBtn;

  @NonNull
  public final LinearLayout appSettingTippingBtn;

  /**
   * Parameters follow the fields sorted by name, not the slot order in sViewsWithIds; for example
   * appSettingAdvertiseBtn, the second parameter, comes from slot 6. Eleven parameters share the
   * LinearLayout type, so two swapped arguments in the Impl would still compile and hand views to
   * the wrong fields.
   */
  public IncNewAppSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton appSettiingNaviBackImagebutton, LinearLayout appSettingAdvertiseBtn, LinearLayout appSettingAppAuthBtn, LinearLayout appSettingAppLogout, LinearLayout appSettingAppVersionBtn, TextView appSettingAppVersionTxt, LinearLayout appSettingBackgroundBtn, LinearLayout appSettingCsBtn, TextView appSettingLogin, LinearLayout appSettingOpenLicenseViewBtn, LinearLayout appSettingPrivateTimeBtn, LinearLayout appSettingPushListBtn, LinearLayout appSettingSrwBtn, LinearLayout appSettingTippingBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.appSettingAdvertiseBtn = appSettingAdvertiseBtn;
    this.appSettingAppAuthBtn = appSettingAppAuthBtn;
    this.appSettingAppLogout = appSettingAppLogout;
    this.appSettingAppVersionBtn = appSettingAppVersionBtn;
    this.appSettingAppVersionTxt = appSettingAppVersionTxt;
    this.appSettingBackgroundBtn = appSettingBackgroundBtn;
    this.appSettingCsBtn = appSettingCsBtn;
    this.appSettingLogin = appSettingLogin;
    this.appSettingOpenLicenseViewBtn = appSettingOpenLicenseViewBtn;
    this.appSettingPrivateTimeBtn = appSettingPrivateTimeBtn;
    this.appSettingPushListBtn = appSettingPushListBtn;
    this.appSettingSrwBtn = appSettingSrwBtn;
    this.appSettingTippingBtn = appSettingTippingBtn;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component, while the
   * deprecated ones take it directly.
   */
  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncNewAppSettingBinding)inflateInternal(inflater, R.layout.inc_new_app_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root to a
   * parent itself.
   */
  @Deprecated
  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (IncNewAppSettingBinding)inflateInternal(inflater, R.layout.inc_new_app_setting, null, false, component);
  }

  /**
   * A root that has not been bound yet must carry the tag "layout/inc_new_app_setting_0", which
   * DataBinderMapperImpl.getDataBinder checks before building the Impl.
   */
  public static IncNewAppSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewAppSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncNewAppSettingBinding)bind(component, view, R.layout.inc_new_app_setting);
  }
}
