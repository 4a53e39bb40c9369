/*
 * Holds final references to the three views of inc_advertising_app_setting and provides bind and
 * inflate factories for that layout. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those call
 * ViewDataBinding.bind or inflateInternal with R.layout.inc_advertising_app_setting and cast the
 * result to this type.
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

public abstract class IncAdvertisingAppSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton advertiseAgreeBtn;

  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  @NonNull
  public final TextView textView2;

  /**
   * Views follow the superclass arguments in field order: advertiseAgreeBtn,
   * appSettiingNaviBackImagebutton, textView2. The two ImageButton parameters could be swapped
   * without a compile error.
   */
  public IncAdvertisingAppSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton advertiseAgreeBtn, ImageButton appSettiingNaviBackImagebutton,
      TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiseAgreeBtn = advertiseAgreeBtn;
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.textView2 = textView2;
  }

  /**
   * The view must be the root of an inc_advertising_app_setting layout, since that is the layout
   * id passed down.
   */
  public static IncAdvertisingAppSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the root view gets no parent layout parameters and is
    // returned unattached.
    return (IncAdvertisingAppSettingBinding)inflateInternal(inflater, R.layout.inc_advertising_app_setting, null, false, component);
  }

  @Deprecated
  public static IncAdvertisingAppSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncAdvertisingAppSettingBinding)bind(component, view, R.layout.inc_advertising_app_setting);
  }

  @NonNull
  public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (IncAdvertisingAppSettingBinding)inflateInternal(inflater, R.layout.inc_advertising_app_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
