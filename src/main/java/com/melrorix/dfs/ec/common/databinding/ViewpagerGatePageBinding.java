/*
 * Declares the pager page binding for a gate page: a root layout and one image, plus the
 * GatePageViewVO that supplies the image. The implementation subclass passes in the resolved views
 * and implements setGateVO to store the model and schedule a rebind. inflate and bind go through
 * the default binding component.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GatePageViewVO;

/** Binding of layout viewpager_gate_page. */
public abstract class ViewpagerGatePageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout viewpagerLayout;

  @NonNull
  public final android.widget.ImageView gateImg;

  /**
   * Written by the subclass's setGateVO and read when executeBindings loads gateImg. May be null.
   */
  @Bindable
  protected GatePageViewVO mGateVO;

  /**
   * The views come in already resolved, so both public fields are fixed after construction.
   */
  protected ViewpagerGatePageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout viewpagerLayout, android.widget.ImageView gateImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpagerLayout = viewpagerLayout;
    this.gateImg = gateImg;
  }

  /**
   * Besides storing the model, the implementation marks it dirty and requests a rebind.
   */
  public abstract void setGateVO(@Nullable GatePageViewVO gateVO);

  @Nullable
  public GatePageViewVO getGateVO() {
    return mGateVO;
  }

  @NonNull
  public static ViewpagerGatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast relies on the layout's registered binding class extending this one.
    return (ViewpagerGatePageBinding) inflateInternal(inflater, R.layout.viewpager_gate_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewpagerGatePageBinding bind(@NonNull View view) {
    return (ViewpagerGatePageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.viewpager_gate_page);
  }
}
