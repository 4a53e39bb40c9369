/*
 * Exposes the nine views of the item_layer_new_benefit_list layout as final fields: date, image,
 * parent container, subtitle, three labels and two titles. One bindable EventLayerVO variable
 * drives all of them. The subclass implements setEventVO to store the value and schedule a rebind,
 * and getEventVO returns whatever was last stored. Calls without a component fall back to
 * DataBindingUtil's default component before delegating to the deprecated overloads that pass this
 * layout's id.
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

public abstract class ItemLayerNewBenefitListBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setEventVO; it is null until that is first called.
   */
  @Bindable
  protected EventLayerVO mEventVO;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView eventLayerImg;

  @NonNull
  public final RelativeLayout eventParentLayout;

  @NonNull
  public final TextView subTitle1;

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
   * Views are assigned once here. For this layout, the Impl passes the root view in as
   * eventParentLayout.
   */
  protected ItemLayerNewBenefitListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView date, ImageView eventLayerImg,
      RelativeLayout eventParentLayout, TextView subTitle1, TextView textLabel1,
      TextView textLabel2, TextView textLabel3, TextView title1, TextView title2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.eventLayerImg = eventLayerImg;
    this.eventParentLayout = eventParentLayout;
    this.subTitle1 = subTitle1;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.title1 = title1;
    this.title2 = title2;
  }

  public static ItemLayerNewBenefitListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLayerNewBenefitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations must store the value and request a rebind. The Impl also sets a dirty bit and
   * notifies BR.eventVO listeners.
   */
  public abstract void setEventVO(@Nullable EventLayerVO EventVO);

  @Nullable
  public EventLayerVO getEventVO() {
    return mEventVO;
  }

  @Deprecated
  public static ItemLayerNewBenefitListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root of an inflated item_layer_new_benefit_list layout. The cast relies on the
    // library returning this layout's binding type.
    return (ItemLayerNewBenefitListBinding)bind(component, view, R.layout.item_layer_new_benefit_list);
  }

  @Deprecated
  @NonNull
  public static ItemLayerNewBenefitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemLayerNewBenefitListBinding)inflateInternal(inflater, R.layout.item_layer_new_benefit_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayerNewBenefitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayerNewBenefitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return (ItemLayerNewBenefitListBinding)inflateInternal(inflater, R.layout.item_layer_new_benefit_list, null, false, component);
  }
}
