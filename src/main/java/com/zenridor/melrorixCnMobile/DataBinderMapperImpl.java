/*
 * Turns a layout resource id and its root view into the generated binding for that layout, and
 * maps root tags back to layout ids. InnerLayoutIdLookup builds two tables once, tying each layout
 * id to its tag. getDataBinder first checks that the layout is known and that the view carries its
 * exact tag, and only then does create pick the binding class. Layouts missing from the tables get
 * null, and collectDependencies adds the zenridor.beauty mapper so its layouts can be resolved
 * too.
 */
package com.zenridor.melrorixCnMobile;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.databinding.ActivityVtoScreenBindingImpl;
import com.zenridor.melrorixCnMobile.databinding.IncAdvertisingAppSettingBindingImpl;
import com.zenridor.melrorixCnMobile.databinding.IncCustomizedAbsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's layouts (bindings of com.zenridor.melrorixCnMobile.databinding and
 * ixnodex.osd.common.databinding) to their binding classes. A layout's root carries the tag "layout/<name>_0".
 * A new layout needs one tag in InnerLayoutIdLookup and one case in create.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for a layout id that getDataBinder has already checked; the classes come
   * from this app's, ixnodex.osd.common's and com.melrorix.dfs.ec.common's databinding packages,
   * and an id without a case yields null.
   */
  private static ViewDataBinding create(DataBindingComponent component, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.activity_vto_screen: return new ActivityVtoScreenBindingImpl(component, view);
      case R.layout.inc_advertising_app_setting: return new IncAdvertisingAppSettingBindingImpl(component, view);
      case R.layout.inc_customized_abs: return new IncCustomizedAbsBindingImpl(component, view);
      case R.layout.inc_new_app_setting: return new com.zenridor.melrorixCnMobile.databinding.IncNewAppSettingBindingImpl(component, view);
      case R.layout.inc_new_cs_push_setting: return new com.zenridor.melrorixCnMobile.databinding.IncNewCsPushSettingBindingImpl(component, view);
      case R.layout.inc_new_srewards_push_setting: return new com.zenridor.melrorixCnMobile.databinding.IncNewSrewardsPushSettingBindingImpl(component, view);
      case R.layout.inc_new_tping_push_setting: return new com.zenridor.melrorixCnMobile.databinding.IncNewTpingPushSettingBindingImpl(component, view);
      case R.layout.inc_private_setting: return new com.zenridor.melrorixCnMobile.databinding.IncPrivateSettingBindingImpl(component, view);
      case R.layout.inc_license_setting: return new com.zenridor.melrorixCnMobile.databinding.IncLicenseSettingBindingImpl(component, view);
      case R.layout.inc_push_notified: return new com.zenridor.melrorixCnMobile.databinding.IncPushNotifiedBindingImpl(component, view);
      case R.layout.item_push_notified: return new ixnodex.osd.common.databinding.ItemPushNotifiedBindingImpl(component, view);
      case R.layout.activity_splash_screen: return new ixnodex.osd.common.databinding.ActivitySplashScreenBindingImpl(component, view);
      case R.layout.activity_permission_check: return new ixnodex.osd.common.databinding.ActivityPermissionCheckBindingImpl(component, view);
      case R.layout.inc_advertise_app_push: return new ixnodex.osd.common.databinding.IncAdvertiseAppPushBindingImpl(component, view);
      case R.layout.activity_gate_page: return new ixnodex.osd.common.databinding.ActivityGatePageBinding(component, view);
      case R.layout.new_activity_gate_page_setting: return new com.melrorix.dfs.ec.common.databinding.NewActivityGatePageSettingBinding(component, view);
      default: return null;
    }
  }

  /**
   * Returns null for a layout this mapper does not know, throws when the view has no tag or the
   * wrong one, and otherwise builds the binding. For example, R.layout.inc_license_setting with a
   * root tagged "layout/inc_license_setting_0" gives an IncLicenseSettingBindingImpl, while the
   * same view passed with R.layout.inc_push_notified fails with IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing entry means this mapper does not own the layout, so it answers null rather than
    // raising an error.
    if (InnerLayoutIdLookup.names.get(layoutId) == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag is compared with equals, so only the exact string registered in InnerLayoutIdLookup
    // passes.
    if (!InnerLayoutIdLookup.names.get(layoutId).equals(tag)) {
      throw new IllegalArgumentException("The tag for " + InnerLayoutIdLookup.names.get(layoutId) + " is invalid. Received: " + tag);
    }
    return create(component, view, layoutId);
  }

  /**
   * A multi-root layout is bound through its first view only; a null or empty array gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  /**
   * Reverse lookup for a root tag: "layout/inc_private_setting_0" gives
   * R.layout.inc_private_setting, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : InnerLayoutIdLookup.ids.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * Returns a one-entry list holding the zenridor.beauty module's mapper, so the data binding
   * library also consults that mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new zenridor.beauty.DataBinderMapperImpl());
    return result;
  }

  /**
   * Two-way table between layout ids and root tags: getDataBinder reads names and getLayoutId
   * reads ids. The static block fills both tables the first time the class is used.
   */
  private static class InnerLayoutIdLookup {
    static final SparseArray<String> names = new SparseArray<String>();
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>();

    /**
     * Writes both directions together so the two tables stay inverse of each other; a later put
     * with the same id or tag replaces the earlier entry.
     */
    private static void put(int layoutId, String tag) {
      names.put(layoutId, tag);
      ids.put(tag, layoutId);
    }

    static {
      // Each tag is "layout/" plus the layout name plus "_0"; every entry here is matched by a
      // case in create.
      put(R.layout.activity_vto_screen, "layout/activity_vto_screen_0");
      put(R.layout.inc_advertising_app_setting, "layout/inc_advertising_app_setting_0");
      put(R.layout.inc_customized_abs, "layout/inc_customized_abs_0");
      put(R.layout.activity_splash_screen, "layout/activity_splash_screen_0");
      put(R.layout.activity_permission_check, "layout/activity_permission_check_0");
      put(R.layout.inc_advertise_app_push, "layout/inc_advertise_app_push_0");
      put(R.layout.inc_new_app_setting, "layout/inc_new_app_setting_0");
      put(R.layout.inc_new_cs_push_setting, "layout/inc_new_cs_push_setting_0");
      put(R.layout.inc_new_srewards_push_setting, "layout/inc_new_srewards_push_setting_0");
      put(R.layout.inc_new_tping_push_setting, "layout/inc_new_tping_push_setting_0");
      put(R.layout.inc_private_setting, "layout/inc_private_setting_0");
      put(R.layout.inc_license_setting, "layout/inc_license_setting_0");
      put(R.layout.inc_push_notified, "layout/inc_push_notified_0");
      put(R.layout.item_push_notified, "layout/item_push_notified_0");
      put(R.layout.activity_gate_page, "layout/activity_gate_page_0");
      put(R.layout.new_activity_gate_page_setting, "layout/new_activity_gate_page_setting_0");
    }
  }
}
