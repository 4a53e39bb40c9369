/*
 * Holds final references to the header, footer and two buttons of inc_customized_abs and exposes
 * bind and inflate factories for that layout. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants. Those call the
 * ViewDataBinding helpers with R.layout.inc_customized_abs and cast the result.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

public abstract class IncCustomizedAbsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout footerBtnLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Views follow in field order: btnCancel, btnOk, footerBtnLayout, headerLayout. Both pairs share
   * a type, so swapping btnCancel and btnOk compiles but reverses the buttons.
   */
  public IncCustomizedAbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnOk, LinearLayout footerBtnLayout, LinearLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.footerBtnLayout = footerBtnLayout;
    this.headerLayout = headerLayout;
  }

  @Deprecated
  public static IncCustomizedAbsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type; the layout id tells the library which binding class to
    // create for view.
    return (IncCustomizedAbsBinding)bind(component, view, R.layout.inc_customized_abs);
  }

  @Deprecated
  @NonNull
  public static IncCustomizedAbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root lacks parent layout parameters and stays detached.
    return (IncCustomizedAbsBinding)inflateInternal(inflater, R.layout.inc_customized_abs, null, false, component);
  }

  public static IncCustomizedAbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncCustomizedAbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncCustomizedAbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncCustomizedAbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncCustomizedAbsBinding)inflateInternal(inflater, R.layout.inc_customized_abs, root, attachToRoot, component);
  }
}
