/*
 * Declares the row binding for one gate setting entry: a layout, icon, label, checkbox and divider
 * line, plus the GateNewSettingVO the row shows. The implementation subclass resolves the views
 * and passes them to the constructor. It implements setGateNewSettingVO, which stores the model in
 * mGateNewSettingVO and schedules a rebind. The static inflate and bind both use the default
 * binding component and cast the result to this type.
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
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;

/** Binding of layout new_item_new_gate_setting_recyclerview. */
public abstract class NewItemNewGateSettingRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout itemSettingLayout;

  @NonNull
  public final android.widget.ImageView itemSettingIcon;

  @NonNull
  public final android.widget.TextView itemSettingText;

  @NonNull
  public final com.melrorix.dfs.ec.common.ECCheckBox itemSettingCheckbox;

  @NonNull
  public final android.view.View itemViewLine;

  /**
   * Written only by the subclass's setter. executeBindings reads it to fill the label and icon,
   * and may be null.
   */
  @Bindable
  protected GateNewSettingVO mGateNewSettingVO;

  /**
   * The views arrive already looked up by the subclass, so every final field is fixed once the
   * constructor returns.
   */
  protected NewItemNewGateSettingRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemSettingLayout, android.widget.ImageView itemSettingIcon, android.widget.TextView itemSettingText, com.melrorix.dfs.ec.common.ECCheckBox itemSettingCheckbox, android.view.View itemViewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSettingLayout = itemSettingLayout;
    this.itemSettingIcon = itemSettingIcon;
    this.itemSettingText = itemSettingText;
    this.itemSettingCheckbox = itemSettingCheckbox;
    this.itemViewLine = itemViewLine;
  }

  /**
   * The implementation also marks the model dirty and requests a rebind, so callers need no
   * separate invalidate call.
   */
  public abstract void setGateNewSettingVO(@Nullable GateNewSettingVO gateNewSettingVO);

  @Nullable
  public GateNewSettingVO getGateNewSettingVO() {
    return mGateNewSettingVO;
  }

  @NonNull
  public static NewItemNewGateSettingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal creates the binding class registered for this layout. The cast assumes that
    // class extends this one, as the implementation subclass does.
    return (NewItemNewGateSettingRecyclerviewBinding) inflateInternal(inflater, R.layout.new_item_new_gate_setting_recyclerview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static NewItemNewGateSettingRecyclerviewBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated from this layout instead of inflating a new one.
    return (NewItemNewGateSettingRecyclerviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.new_item_new_gate_setting_recyclerview);
  }
}
