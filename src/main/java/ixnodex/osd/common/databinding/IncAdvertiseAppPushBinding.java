/*
 * Abstract data-binding class for the inc_advertise_app_push layout with typed handles to its two
 * buttons, cancel and ok. Its static bind and inflate methods pass the layout id and the default
 * binding component to the library, which builds the concrete subclass and fills the buttons
 * through the constructor.
 */
package ixnodex.osd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of inc_advertise_app_push.
 */
public abstract class IncAdvertiseAppPushBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnOk;

  /**
   * Both buttons arrive already cast from the subclass's mapped array.
   */
  public IncAdvertiseAppPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnCancel, android.widget.Button btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  public static IncAdvertiseAppPushBinding bind(@NonNull View view) {
    return (IncAdvertiseAppPushBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.inc_advertise_app_push);
  }

  @NonNull
  public static IncAdvertiseAppPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (IncAdvertiseAppPushBinding)inflateInternal(inflater, R.layout.inc_advertise_app_push, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncAdvertiseAppPushBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root view.
    return inflate(inflater, null, false);
  }
}
