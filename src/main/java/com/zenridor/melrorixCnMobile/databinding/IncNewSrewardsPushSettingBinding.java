/*
 * Gives typed access to the back button and five push-setting image buttons of
 * inc_new_srewards_push_setting, and offers static ways to obtain a binding for it. inflate
 * creates a new view tree from R.layout.inc_new_srewards_push_setting. bind wraps a view that
 * already came from that layout. Each overload that omits the component falls through to the one
 * that takes it, supplying DataBindingUtil's default. The six final fields are set once by the
 * constructor, which the subclass calls with views taken from its slot array.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of inc_new_srewards_push_setting.
 */
public abstract class IncNewSrewardsPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  @NonNull
  public final ImageButton srwBenefitsBtn;

  @NonNull
  public final ImageButton srwChangeNotiBtn;

  @NonNull
  public final ImageButton srwEventsBtn;

  @NonNull
  public final ImageButton srwPointsBtn;

  @NonNull
  public final ImageButton srwPushAllBtn;

  /**
   * Parameters follow the alphabetical field order, not the order of the views' slots in the
   * subclass. A caller must therefore match each view to its parameter by name; passing them by
   * slot order would put the wrong button into each field.
   */
  public IncNewSrewardsPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton appSettiingNaviBackImagebutton, ImageButton srwBenefitsBtn, ImageButton srwChangeNotiBtn, ImageButton srwEventsBtn, ImageButton srwPointsBtn, ImageButton srwPushAllBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.srwBenefitsBtn = srwBenefitsBtn;
    this.srwChangeNotiBtn = srwChangeNotiBtn;
    this.srwEventsBtn = srwEventsBtn;
    this.srwPointsBtn = srwPointsBtn;
    this.srwPushAllBtn = srwPushAllBtn;
  }

  @NonNull
  public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only if attachToRoot is true, and
    // returns the binding made for it. The cast assumes that binding is of this class.
    return (IncNewSrewardsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_srewards_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the returned tree is detached, and its root's XML layout
    // params are not applied against a container.
    return (IncNewSrewardsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_srewards_push_setting, null, false, component);
  }

  public static IncNewSrewardsPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewSrewardsPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Obtains the binding for a view that was already inflated from this layout rather than
    // inflating a new one.
    return (IncNewSrewardsPushSettingBinding)bind(component, view, R.layout.inc_new_srewards_push_setting);
  }
}
