/*
 * Holds typed references to the views of the event list item layout and a bindable EventLayerVO
 * slot, and provides static entry points that either inflate item_layer_new_event_list or attach
 * to a view already inflated from it. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and delegate to the overloads that take a component, which
 * pass the layout id to ViewDataBinding.inflateInternal or bind. The concrete subclass supplies
 * the views through the constructor and implements setEventVO to store the item in mEventVO, which
 * getEventVO reads back.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

public abstract class ItemLayerNewEventListBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView eventLayerImg;

  @NonNull
  public final RelativeLayout eventParentLayout;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView textLabel1;

  @NonNull
  public final TextView textLabel2;

  @NonNull
  public final TextView textLabel3;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Holds the item last passed to setEventVO; it stays null until an item is set, and getEventVO
   * returns exactly this reference.
   */
  @Bindable
  protected EventLayerVO mEventVO;

  /**
   * Each view argument becomes a final public field, so callers reach the views directly without
   * findViewById; the first three arguments go unchanged to ViewDataBinding.
   */
  protected ItemLayerNewEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, ImageView eventLayerImg, RelativeLayout eventParentLayout, TextView subTitle1,
      TextView subTitle2, TextView textLabel1, TextView textLabel2, TextView textLabel3,
      TextView title1, TextView title2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.eventLayerImg = eventLayerImg;
    this.eventParentLayout = eventParentLayout;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.title1 = title1;
    this.title2 = title2;
  }

  /**
   * A null item is accepted; the implementation then binds null strings to every text, image and
   * label background on the next pass.
   */
  public abstract void setEventVO(@Nullable EventLayerVO eventVO);

  @Nullable
  public EventLayerVO getEventVO() {
    return mEventVO;
  }

  /**
   * When root is null, LayoutInflater ignores attachToRoot and returns the unattached layout root
   * wrapped in this binding.
   */
  @NonNull
  public static ItemLayerNewEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * until the view is added somewhere.
   */
  @NonNull
  public static ItemLayerNewEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view inflated from item_layer_new_event_list, because the
   * layout id below decides which binding class is built.
   */
  @NonNull
  public static ItemLayerNewEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayerNewEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the data binding runtime pick the concrete binding class that
    // matches this layout.
    return ViewDataBinding.<ItemLayerNewEventListBinding>inflateInternal(inflater, R.layout.item_layer_new_event_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLayerNewEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLayerNewEventListBinding>inflateInternal(inflater, R.layout.item_layer_new_event_list, null, false, component);
  }

  @Deprecated
  public static ItemLayerNewEventListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from this layout; the call resolves to
    // ViewDataBinding's static bind(component, view, layoutId).
    return (ItemLayerNewEventListBinding)bind(component, view, R.layout.item_layer_new_event_list);
  }
}
