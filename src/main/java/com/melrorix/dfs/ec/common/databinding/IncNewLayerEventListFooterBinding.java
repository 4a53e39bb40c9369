/*
 * Exposes the two RelativeLayout buttons and two TextViews of the inc_new_layer_event_list_footer
 * layout as final fields, and creates the binding for that layout. The overloads without a
 * component supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding's bind or inflateInternal with this layout's id and cast the result
 * to this type.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;

public abstract class IncNewLayerEventListFooterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnLayerEventListMoreEvent;

  @NonNull
  public final RelativeLayout btnLayerEventListMoreEx;

  @NonNull
  public final TextView tvLayerEventListMoreEvent;

  @NonNull
  public final TextView tvLayerEventListMoreEx;

  /**
   * The four views are assigned once here, from the views the subclass found in the layout.
   * _localFieldCount is passed straight through to ViewDataBinding.
   */
  protected IncNewLayerEventListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnLayerEventListMoreEvent, RelativeLayout btnLayerEventListMoreEx,
      TextView tvLayerEventListMoreEvent, TextView tvLayerEventListMoreEx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLayerEventListMoreEvent = btnLayerEventListMoreEvent;
    this.btnLayerEventListMoreEx = btnLayerEventListMoreEx;
    this.tvLayerEventListMoreEvent = tvLayerEventListMoreEvent;
    this.tvLayerEventListMoreEx = tvLayerEventListMoreEx;
  }

  /**
   * Expects the root view of an inflated inc_new_layer_event_list_footer layout. The cast in the
   * delegate relies on the library returning this layout's binding type.
   */
  public static IncNewLayerEventListFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncNewLayerEventListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as it does in LayoutInflater: when it is true, the new views are added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewLayerEventListFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncNewLayerEventListFooterBinding)bind(component, view, R.layout.inc_new_layer_event_list_footer);
  }

  @Deprecated
  @NonNull
  public static IncNewLayerEventListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncNewLayerEventListFooterBinding)inflateInternal(inflater, R.layout.inc_new_layer_event_list_footer, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewLayerEventListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewLayerEventListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // parent.
    return (IncNewLayerEventListFooterBinding)inflateInternal(inflater, R.layout.inc_new_layer_event_list_footer, null, false, component);
  }
}
