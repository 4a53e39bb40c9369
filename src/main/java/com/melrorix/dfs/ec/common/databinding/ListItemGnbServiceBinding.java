/*
 * Holds typed references to the views of one service menu row in list_item_gnb_service, which are
 * icons, text views, padding views and a divider, and provides static entry points to inflate that
 * layout or attach to an existing view from it. No bindable variables are declared, so the class
 * only provides direct view access. The short overloads pass DataBindingUtil's default component
 * to the overloads that take a component, which call ViewDataBinding.inflateInternal or bind with
 * the layout id.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;

public abstract class ListItemGnbServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgServiceArrow;

  @NonNull
  public final ImageView imgServiceIcon;

  @NonNull
  public final ImageView imgServiceItem;

  @NonNull
  public final TextView txtServiceItem;

  @NonNull
  public final TextView txtServiceMall;

  @NonNull
  public final View viewBottomPadding;

  @NonNull
  public final View viewServiceDivider;

  @NonNull
  public final LinearLayout viewServiceItem;

  @NonNull
  public final LinearLayout viewServiceLabel;

  @NonNull
  public final View viewTopPadding;

  /**
   * Each view argument becomes a final public field; the first three arguments go unchanged to
   * ViewDataBinding.
   */
  protected ListItemGnbServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgServiceArrow, ImageView imgServiceIcon, ImageView imgServiceItem,
      TextView txtServiceItem, TextView txtServiceMall, View viewBottomPadding,
      View viewServiceDivider, LinearLayout viewServiceItem, LinearLayout viewServiceLabel,
      View viewTopPadding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgServiceArrow = imgServiceArrow;
    this.imgServiceIcon = imgServiceIcon;
    this.imgServiceItem = imgServiceItem;
    this.txtServiceItem = txtServiceItem;
    this.txtServiceMall = txtServiceMall;
    this.viewBottomPadding = viewBottomPadding;
    this.viewServiceDivider = viewServiceDivider;
    this.viewServiceItem = viewServiceItem;
    this.viewServiceLabel = viewServiceLabel;
    this.viewTopPadding = viewTopPadding;
  }

  /**
   * When root is null, LayoutInflater ignores attachToRoot and returns the unattached row.
   */
  @NonNull
  public static ListItemGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the row's layout params are not resolved until the row is added to
   * a container.
   */
  @NonNull
  public static ListItemGnbServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemGnbServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the matching concrete binding class in the data binding runtime.
    return ViewDataBinding.<ListItemGnbServiceBinding>inflateInternal(inflater, R.layout.list_item_gnb_service, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListItemGnbServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemGnbServiceBinding>inflateInternal(inflater, R.layout.list_item_gnb_service, null, false, component);
  }

  @Deprecated
  public static ListItemGnbServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from list_item_gnb_service.
    return (ListItemGnbServiceBinding)bind(component, view, R.layout.list_item_gnb_service);
  }
}
