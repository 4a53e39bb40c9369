/*
 * Gives typed access to the inc_push_notified layout: a list of notifications, a text shown for
 * the empty case, and a back button, plus static ways to obtain a binding for it. The inflate
 * overloads build a fresh tree from R.layout.inc_push_notified. The bind overloads wrap a view
 * already inflated from it. Overloads without a component pass DataBindingUtil's default component
 * to the overload that takes one. The three final fields are set only in the constructor, which
 * the subclass calls with views taken from its slot array.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of inc_push_notified.
 */
public abstract class IncPushNotifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView imptyNotified;

  @NonNull
  public final RecyclerView notifiedRecyclerview;

  @NonNull
  public final ImageButton pushSettiingNaviBackImagebutton;

  /**
   * Parameters follow the alphabetical field order of TextView, RecyclerView, then ImageButton. A
   * subclass must pass each view by name, because its own slot numbers run in a different order.
   */
  public IncPushNotifiedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView imptyNotified, RecyclerView notifiedRecyclerview, ImageButton pushSettiingNaviBackImagebutton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imptyNotified = imptyNotified;
    this.notifiedRecyclerview = notifiedRecyclerview;
    this.pushSettiingNaviBackImagebutton = pushSettiingNaviBackImagebutton;
  }

  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only if attachToRoot is true, and
    // returns the binding for it. The cast assumes that binding belongs to this class.
    return (IncPushNotifiedBinding)inflateInternal(inflater, R.layout.inc_push_notified, root, attachToRoot, component);
  }

  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with no attachment returns a detached tree, and its root's XML layout params
    // are left unresolved.
    return (IncPushNotifiedBinding)inflateInternal(inflater, R.layout.inc_push_notified, null, false, component);
  }

  public static IncPushNotifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncPushNotifiedBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already came from this layout rather than inflating a new one.
    return (IncPushNotifiedBinding)bind(component, view, R.layout.inc_push_notified);
  }
}
