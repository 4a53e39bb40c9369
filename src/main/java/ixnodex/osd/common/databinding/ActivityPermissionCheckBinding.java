/*
 * Abstract data-binding class for the activity_permission_check layout, holding its one view with
 * an id, the ECViewPager. Callers get an instance through the static bind or inflate methods,
 * which pass the layout id and the default binding component to the library so that it builds the
 * concrete subclass.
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
 * Typed handles to the views of activity_permission_check.
 */
public abstract class ActivityPermissionCheckBinding extends ViewDataBinding {
  @NonNull
  public final ixnodex.osd.common.ui.ECViewPager viewPager;

  /**
   * The view pager arrives already found and cast by the subclass, which maps it from the inflated
   * tree.
   */
  public ActivityPermissionCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ixnodex.osd.common.ui.ECViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public static ActivityPermissionCheckBinding bind(@NonNull View view) {
    return (ActivityPermissionCheckBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_permission_check);
  }

  @NonNull
  public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityPermissionCheckBinding)inflateInternal(inflater, R.layout.activity_permission_check, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
