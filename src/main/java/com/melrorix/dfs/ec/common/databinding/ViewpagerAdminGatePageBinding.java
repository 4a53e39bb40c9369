/*
 * Declares the pager page binding for the admin gate page: a root layout and two images, plus the
 * GatePageAdminViewVO shown in them. The implementation subclass supplies the resolved views and
 * implements setGateVO, which stores the model in mGateVO and schedules a rebind. inflate and bind
 * create or attach the binding through the default component.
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
import com.melrorix.dfs.ec.common.gate.GatePageAdminViewVO;

/** Binding of layout viewpager_admin_gate_page. */
public abstract class ViewpagerAdminGatePageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout viewpagerLayout;

  @NonNull
  public final android.widget.ImageView gateAdminImg;

  @NonNull
  public final android.widget.ImageView gateAppImg;

  /**
   * Set only through the subclass's setGateVO. A null value leaves the images as they were on the
   * next rebind.
   */
  @Bindable
  protected GatePageAdminViewVO mGateVO;

  /**
   * Receives views already resolved from the layout, so the public fields are final and set once.
   */
  protected ViewpagerAdminGatePageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout viewpagerLayout, android.widget.ImageView gateAdminImg, android.widget.ImageView gateAppImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpagerLayout = viewpagerLayout;
    this.gateAdminImg = gateAdminImg;
    this.gateAppImg = gateAppImg;
  }

  /**
   * The implementation also flags the model dirty and requests a rebind.
   */
  public abstract void setGateVO(@Nullable GatePageAdminViewVO gateVO);

  @Nullable
  public GatePageAdminViewVO getGateVO() {
    return mGateVO;
  }

  @NonNull
  public static ViewpagerAdminGatePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because the binding registered for this layout is the implementation
    // subclass.
    return (ViewpagerAdminGatePageBinding) inflateInternal(inflater, R.layout.viewpager_admin_gate_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewpagerAdminGatePageBinding bind(@NonNull View view) {
    return (ViewpagerAdminGatePageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.viewpager_admin_gate_page);
  }
}
