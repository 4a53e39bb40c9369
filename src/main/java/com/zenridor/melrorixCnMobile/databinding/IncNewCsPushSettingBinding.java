/*
 * Gives typed access to the back button and the question-and-answer button of the
 * inc_new_cs_push_setting layout, and offers static ways to obtain a binding for that layout. The
 * inflate overloads build a new view tree from R.layout.inc_new_cs_push_setting. The bind
 * overloads attach a binding to a view that was already inflated from it. Each overload without a
 * component argument passes DataBindingUtil's default component on to the overload that takes one.
 * The subclass constructor fills the two fields once, with views it located by id.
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
 * Typed handles to the views of inc_new_cs_push_setting.
 */
public abstract class IncNewCsPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  @NonNull
  public final ImageButton csPushQuestionAnswerBtn;

  /**
   * Views arrive in the declared field order. _localFieldCount tells the base class how many
   * observable fields to track, and the subclass passes 0.
   */
  public IncNewCsPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton appSettiingNaviBackImagebutton, ImageButton csPushQuestionAnswerBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.csPushQuestionAnswerBtn = csPushQuestionAnswerBtn;
  }

  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding created for it. The cast relies on the layout id belonging to this
    // binding class.
    return (IncNewCsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_cs_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the new tree stays unattached, and the root's XML
    // layout params are not resolved against any container.
    return (IncNewCsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_cs_push_setting, null, false, component);
  }

  public static IncNewCsPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewCsPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view of this layout instead of inflating a
    // new tree.
    return (IncNewCsPushSettingBinding)bind(component, view, R.layout.inc_new_cs_push_setting);
  }
}
