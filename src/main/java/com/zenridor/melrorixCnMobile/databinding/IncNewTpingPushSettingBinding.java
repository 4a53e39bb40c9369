/*
 * Gives typed access to the back button and seven push-setting image buttons of
 * inc_new_tping_push_setting, along with static ways to obtain a binding for that layout. The
 * inflate overloads create a fresh view tree from R.layout.inc_new_tping_push_setting. The bind
 * overloads wrap a view already inflated from it. Each overload without a component argument
 * forwards to the overload with one, passing DataBindingUtil's default component. The eight final
 * fields are assigned once, in the constructor, which the subclass calls with the views it found
 * by id.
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
 * Typed handles to the views of inc_new_tping_push_setting.
 */
public abstract class IncNewTpingPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  @NonNull
  public final ImageButton tpingPushAllBtn;

  @NonNull
  public final ImageButton tpingPushCreatorBtn;

  @NonNull
  public final ImageButton tpingPushFollowBtn;

  @NonNull
  public final ImageButton tpingPushLikeBtn;

  @NonNull
  public final ImageButton tpingPushProdReviewBtn;

  @NonNull
  public final ImageButton tpingPushRewardBtn;

  @NonNull
  public final ImageButton tpingPushRewriteBtn;

  /**
   * The eight buttons are taken in alphabetical field order, while the subclass stores them in a
   * different slot order. Each argument must be matched to its parameter by name, or a button
   * would end up in another button's field.
   */
  public IncNewTpingPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton appSettiingNaviBackImagebutton, ImageButton tpingPushAllBtn, ImageButton tpingPushCreatorBtn, ImageButton tpingPushFollowBtn, ImageButton tpingPushLikeBtn, ImageButton tpingPushProdReviewBtn, ImageButton tpingPushRewardBtn, ImageButton tpingPushRewriteBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.tpingPushAllBtn = tpingPushAllBtn;
    this.tpingPushCreatorBtn = tpingPushCreatorBtn;
    this.tpingPushFollowBtn = tpingPushFollowBtn;
    this.tpingPushLikeBtn = tpingPushLikeBtn;
    this.tpingPushProdReviewBtn = tpingPushProdReviewBtn;
    this.tpingPushRewardBtn = tpingPushRewardBtn;
    this.tpingPushRewriteBtn = tpingPushRewriteBtn;
  }

  @NonNull
  public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only if attachToRoot is true, and
    // returns the binding for it. The cast assumes the binding registered for this layout id is of
    // this class.
    return (IncNewTpingPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_tping_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with no attachment returns a detached tree whose root's XML layout params are
    // not resolved against a container.
    return (IncNewTpingPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_tping_push_setting, null, false, component);
  }

  public static IncNewTpingPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewTpingPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout with its binding instead of inflating a new tree.
    return (IncNewTpingPushSettingBinding)bind(component, view, R.layout.inc_new_tping_push_setting);
  }
}
