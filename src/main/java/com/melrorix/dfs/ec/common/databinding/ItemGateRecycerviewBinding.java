/*
 * Abstract data-binding class of layout item_gate_recycerview. It holds the seven views of a gate
 * row and the bound GateVO. Its static inflate and bind go through DataBindingUtil's default
 * component and return the concrete implementation, which supplies setGateVO.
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
import com.melrorix.dfs.ec.common.gate.GateVO;

/** Binding of layout item_gate_recycerview (implementations per screen width: Sw360dpImpl, Sw411dpImpl). */
public abstract class ItemGateRecycerviewBinding extends ViewDataBinding {
  /**
   * The view fields are final and are set once, by the constructor, from the views the
   * implementation mapped.
   */
  @NonNull
  public final android.widget.ImageView gateBottomBackground;

  @NonNull
  public final android.widget.RelativeLayout gateBottomBackgroundLayout;

  @NonNull
  public final android.widget.LinearLayout gateBottomOnlineShopping;

  @NonNull
  public final android.widget.TextView gateBottomOnlineShoppingText;

  @NonNull
  public final android.widget.ImageView newBtn;

  @NonNull
  public final android.widget.ImageView selectBadge;

  @NonNull
  public final android.view.View selectText;

  /**
   * The bound gate entry; getGateVO returns it as it is, so it is null until it has been set.
   */
  @Bindable
  protected GateVO mGateVO;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected ItemGateRecycerviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView gateBottomBackground, android.widget.RelativeLayout gateBottomBackgroundLayout, android.widget.LinearLayout gateBottomOnlineShopping, android.widget.TextView gateBottomOnlineShoppingText, android.widget.ImageView newBtn, android.widget.ImageView selectBadge, android.view.View selectText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gateBottomBackground = gateBottomBackground;
    this.gateBottomBackgroundLayout = gateBottomBackgroundLayout;
    this.gateBottomOnlineShopping = gateBottomOnlineShopping;
    this.gateBottomOnlineShoppingText = gateBottomOnlineShoppingText;
    this.newBtn = newBtn;
    this.selectBadge = selectBadge;
    this.selectText = selectText;
  }

  public abstract void setGateVO(@Nullable GateVO gateVO);

  @Nullable
  public GateVO getGateVO() {
    return mGateVO;
  }

  @NonNull
  public static ItemGateRecycerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and casts the binding that DataBindingUtil's default component returns.
    // With attachToRoot false, the row is not added to root.
    return (ItemGateRecycerviewBinding) inflateInternal(inflater, R.layout.item_gate_recycerview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGateRecycerviewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_gate_recycerview instead of inflating a new one.
    return (ItemGateRecycerviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_gate_recycerview);
  }
}
