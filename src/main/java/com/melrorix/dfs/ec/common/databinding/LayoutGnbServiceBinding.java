/*
 * Holds typed references to the views of layout_gnb_service, which are a container, a card, a
 * RecyclerView menu and several padding views, and exposes static entry points to inflate that
 * layout or attach to a view already inflated from it. No bindable variables are declared, so the
 * class serves only to look up views. The short overloads pass DataBindingUtil's default component
 * to the overloads that take a component, and those hand the layout id to
 * ViewDataBinding.inflateInternal or bind.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.R;

public abstract class LayoutGnbServiceBinding extends ViewDataBinding {
  /**
   * No adapter or layout manager is set in the binding; callers must attach them.
   */
  @NonNull
  public final RecyclerView listGnbServiceMenu;

  @NonNull
  public final ConstraintLayout viewGnbServiceContainer;

  @NonNull
  public final CardView viewGnbServiceContent;

  @NonNull
  public final View viewPaddingEc;

  @NonNull
  public final RelativeLayout viewPaddingLayout;

  @NonNull
  public final View viewPaddingTipping;

  @NonNull
  public final View viewPaddingTippingCn;

  @NonNull
  public final View viewPaddingTrip;

  /**
   * Each view argument becomes a final public field; the first three arguments go unchanged to
   * ViewDataBinding.
   */
  protected LayoutGnbServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listGnbServiceMenu, ConstraintLayout viewGnbServiceContainer,
      CardView viewGnbServiceContent, View viewPaddingEc, RelativeLayout viewPaddingLayout,
      View viewPaddingTipping, View viewPaddingTippingCn, View viewPaddingTrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listGnbServiceMenu = listGnbServiceMenu;
    this.viewGnbServiceContainer = viewGnbServiceContainer;
    this.viewGnbServiceContent = viewGnbServiceContent;
    this.viewPaddingEc = viewPaddingEc;
    this.viewPaddingLayout = viewPaddingLayout;
    this.viewPaddingTipping = viewPaddingTipping;
    this.viewPaddingTippingCn = viewPaddingTippingCn;
    this.viewPaddingTrip = viewPaddingTrip;
  }

  /**
   * When root is null, LayoutInflater ignores attachToRoot and returns the unattached layout.
   */
  @NonNull
  public static LayoutGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved until the view is added
   * to a container.
   */
  @NonNull
  public static LayoutGnbServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGnbServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the matching concrete binding class in the data binding runtime.
    return ViewDataBinding.<LayoutGnbServiceBinding>inflateInternal(inflater, R.layout.layout_gnb_service, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGnbServiceBinding>inflateInternal(inflater, R.layout.layout_gnb_service, null, false, component);
  }

  @Deprecated
  public static LayoutGnbServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_gnb_service.
    return (LayoutGnbServiceBinding)bind(component, view, R.layout.layout_gnb_service);
  }
}
