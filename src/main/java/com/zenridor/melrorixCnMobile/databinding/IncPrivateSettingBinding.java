/*
 * Gives typed access to the private-setting screen layout inc_private_setting. It exposes two
 * LinearLayout rows, the TextView inside each row, and a back ImageButton, plus static ways to
 * obtain a binding. inflate builds a new tree from R.layout.inc_private_setting, and bind wraps a
 * view already inflated from it. Every overload lacking a component forwards to its counterpart
 * with DataBindingUtil's default component. The five fields are final and set only by the
 * constructor, which the subclass calls with views read from its slot array.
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
 * Typed handles to the views of inc_private_setting.
 */
public abstract class IncPrivateSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appSettingPrivateEnd;

  @NonNull
  public final TextView appSettingPrivateEndTxt;

  @NonNull
  public final LinearLayout appSettingPrivateStart;

  @NonNull
  public final TextView appSettingPrivateStartTxt;

  @NonNull
  public final ImageButton privateSettiingNaviBackImagebutton;

  /**
   * Views are passed in alphabetical field order, which mixes LinearLayout, TextView and
   * ImageButton types. A subclass must hand each one over by name, since its own slot order
   * differs.
   */
  public IncPrivateSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout appSettingPrivateEnd, TextView appSettingPrivateEndTxt, LinearLayout appSettingPrivateStart, TextView appSettingPrivateStartTxt, ImageButton privateSettiingNaviBackImagebutton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettingPrivateEnd = appSettingPrivateEnd;
    this.appSettingPrivateEndTxt = appSettingPrivateEndTxt;
    this.appSettingPrivateStart = appSettingPrivateStart;
    this.appSettingPrivateStartTxt = appSettingPrivateStartTxt;
    this.privateSettiingNaviBackImagebutton = privateSettiingNaviBackImagebutton;
  }

  @NonNull
  public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only if attachToRoot is true, and
    // returns the binding for it. The cast assumes that binding has this class's type.
    return (IncPrivateSettingBinding)inflateInternal(inflater, R.layout.inc_private_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent or attachment, the tree comes back detached, and its root's XML layout
    // params are not applied to any container.
    return (IncPrivateSettingBinding)inflateInternal(inflater, R.layout.inc_private_setting, null, false, component);
  }

  public static IncPrivateSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncPrivateSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already built from this layout instead of inflating another tree.
    return (IncPrivateSettingBinding)bind(component, view, R.layout.inc_private_setting);
  }
}
