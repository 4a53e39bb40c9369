/*
 * Abstract binding for one push inbox row, item_push_notified, holding the badge ImageView and the
 * bindable pushVO variable. The subclass implements setPushVO so that setting a push schedules a
 * rebind of the row's headline, message and send date, while getPushVO just returns the last value
 * set. Rows are made through inflate or bind with this layout id.
 */
package ixnodex.osd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.osd.common.R;

/**
 * One row of the push inbox (item_push_notified): the push's headline, message and send date bound from pushVO,
 * and the unread badge.
 */
public abstract class ItemPushNotifiedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pushBadge;

  @Bindable
  protected PushVO mPushVO;

  public ItemPushNotifiedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pushBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushBadge = pushBadge;
  }

  /**
   * Null is accepted, and the subclass then passes null text for all three fields.
   */
  public abstract void setPushVO(@Nullable PushVO pushVO);

  @Nullable
  public PushVO getPushVO() {
    return mPushVO;
  }

  @NonNull
  public static ItemPushNotifiedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ItemPushNotifiedBinding)inflateInternal(inflater, R.layout.item_push_notified, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPushNotifiedBinding bind(@NonNull View view) {
    return (ItemPushNotifiedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_push_notified);
  }
}
