/*
 * Maps Android layout resource ids and tag strings to generated data-binding classes, and
 * binding-variable ids to names. getDataBinder turns a layout id into a ViewDataBinding by calling
 * the matching generated class's static bind on a view that is already inflated. getLayoutId maps
 * a tag string to one of those same layout ids, and convertBrIdToString reads names from a table
 * built the first time it is used. The class keeps no instance state, and each lookup returns null
 * or 0 when nothing matches.
 */
package android.databinding;

import android.view.View;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.databinding.ActivityFirstGateSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ActivityGatePageLocationSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ActivityGatePageSettingBinding;
import com.melrorix.dfs.ec.common.databinding.IncNewLayerEventListFooterBinding;
import com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerGatePageBinding;
import com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBinding;
import com.melrorix.dfs.ec.common.databinding.ItemGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewEventListBinding;
import com.melrorix.dfs.ec.common.databinding.ItemNewGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.databinding.ViewpagerAdminGatePageBinding;
import com.melrorix.dfs.ec.common.databinding.ViewpagerGatePageBinding;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncAdvertisingAppSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncCustomizedAbsBinding;
import com.zenridor.melrorixCnMobile.databinding.IncLicenseSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewAppSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewSrewardsPushSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewTpingPushSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncPrivateSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncPushNotifiedBinding;

import o.ka;

import ixnodex.osd.common.databinding.ActivityGateBinding;
import ixnodex.osd.common.databinding.ActivityGatePageBinding;
import ixnodex.osd.common.databinding.ActivityPermissionCheckBinding;
import ixnodex.osd.common.databinding.DialogSmartStoreServiceAgreeBinding;
import ixnodex.osd.common.databinding.DialogSmartStoreServiceAgreeCnBinding;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding;
import ixnodex.osd.common.databinding.IncAppAccessPermissionBinding;
import ixnodex.osd.common.databinding.ItemPushNotifiedBinding;
import ixnodex.osd.common.databinding.NewActivityGatePageBinding;

/**
 * Stateless, so any instance gives the same answers and one instance can serve every caller.
 */
public class DataBinderMapper {
  /**
   * A compile-time constant, so code that reads it gets the value 15 inlined when it is compiled.
   */
  public final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Dispatches on the layout id alone and hands the view and component unchanged to the matching
   * generated bind method; the view is expected to be the root inflated from that layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be distinct compile-time constants, so two layouts from different R classes
    // sharing one id value would stop this class from compiling.
    switch(layoutId) {
      // Ids are drawn from three R classes, the ixnodex.osd.common one, the application's imported
      // R and the com.melrorix.dfs.ec.common one, so each label names its package except for the
      // imported R.
      case ixnodex.osd.common.R.layout.activity_gate: {
        return ActivityGateBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.item_layer_new_event_list: {
        return ItemLayerNewEventListBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.new_activity_gate_page: {
        return NewActivityGatePageBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.inc_advertise_app_push: {
        return IncAdvertiseAppPushBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.inc_new_layer_event_list_footer: {
        return IncNewLayerEventListFooterBinding.bind(view, bindingComponent);
      }
      // The id comes from the imported R while the binding class comes from the ixnodex package;
      // only the id value decides which case runs.
      case R.layout.item_push_notified: {
        return ItemPushNotifiedBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.item_custom_spinner_setting: {
        return ItemCustomSpinnerSettingBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.activity_permission_check: {
        return ActivityPermissionCheckBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.item_gate_recycerview: {
        return ItemGateRecycerviewBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.inc_app_access_permission: {
        return IncAppAccessPermissionBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.item_new_gate_setting_recycerview: {
        return ItemNewGateSettingRecycerviewBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_new_app_setting: {
        return IncNewAppSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_private_setting: {
        return IncPrivateSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_new_srewards_push_setting: {
        return IncNewSrewardsPushSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_advertising_app_setting: {
        return IncAdvertisingAppSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_license_setting: {
        return IncLicenseSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_push_notified: {
        return IncPushNotifiedBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.dialog_smart_store_service_agree_cn: {
        return DialogSmartStoreServiceAgreeCnBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_new_tping_push_setting: {
        return IncNewTpingPushSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_smart_store_service_agree: {
        return DialogSmartStoreServiceAgreeBinding.bind(view, bindingComponent);
      }
      case com.melrorix.dfs.ec.common.R.layout.item_gate_setting_recycerview: {
        return ItemGateSettingRecycerviewBinding.bind(view, bindingComponent);
      }
      case com.melrorix.dfs.ec.common.R.layout.item_custom_spinner_gate_page: {
        return ItemCustomSpinnerGatePageBinding.bind(view, bindingComponent);
      }
      case com.melrorix.dfs.ec.common.R.layout.activity_gate_page_setting: {
        return ActivityGatePageSettingBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.activity_gate_page: {
        return ActivityGatePageBinding.bind(view, bindingComponent);
      }
      case com.melrorix.dfs.ec.common.R.layout.activity_first_gate_setting: {
        return ActivityFirstGateSettingBinding.bind(view, bindingComponent);
      }
      case R.layout.inc_customized_abs: {
        return IncCustomizedAbsBinding.bind(view, bindingComponent);
      }
      case com.melrorix.dfs.ec.common.R.layout.activity_gate_page_location_setting: {
        return ActivityGatePageLocationSettingBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.viewpager_admin_gate_page: {
        return ViewpagerAdminGatePageBinding.bind(view, bindingComponent);
      }
      case ixnodex.osd.common.R.layout.viewpager_gate_page: {
        return ViewpagerGatePageBinding.bind(view, bindingComponent);
      }
    }
    // Reached for any id with no case above, so callers must handle a null binding instead of
    // assuming every layout is mapped.
    return null;
  }
  /**
   * Returns null for every input, including an empty or null array, so a caller that passes
   * several root views never gets a binding from this mapper.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Looks a tag up in two steps, first by its hash and then by exact equality. For example, a tag
   * whose hashCode() is 252297223 selects that case, and activity_gate's id is returned only if
   * the tag also equals the string that BR.b yields there; any other tag breaks out and gets 0.
   */
  public int getLayoutId(String tag) {
    // Checked first because calling hashCode() on a null tag would throw a NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode() is fixed by the Java specification, so these hash constants can be written
    // in ahead of time and stay valid on every run and device.
    switch(tag.hashCode()) {
      case -1897776166: {
        // Distinct strings can share a hash, so this equality test is what actually confirms the
        // match.
        if(tag.equals(ka.b(""))) {
          return R.layout.inc_new_tping_push_setting;
        }
        // Without this break, a hash match that fails the equality test would fall through into
        // the next case and could return that case's unrelated layout.
        break;
      }
      case -1681886758: {
        if(tag.equals(ka.b(""))) {
          return com.melrorix.dfs.ec.common.R.layout.activity_gate_page_setting;
        }
        break;
      }
      case -896612513: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.dialog_smart_store_service_agree_cn;
        }
        break;
      }
      case -792564921: {
        // Some cases compare against a string produced by BR.b and others against one produced by
        // ka.b; every case uses one of the two.
        if(tag.equals(BR.b(""))) {
          return com.melrorix.dfs.ec.common.R.layout.item_custom_spinner_gate_page;
        }
        break;
      }
      case -702599067: {
        if(tag.equals(ka.b(""))) {
          return R.layout.inc_new_srewards_push_setting;
        }
        break;
      }
      case -592723349: {
        if(tag.equals(BR.b(""))) {
          return R.layout.inc_customized_abs;
        }
        break;
      }
      case -350465516: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.activity_permission_check;
        }
        break;
      }
      case -255853164: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.item_custom_spinner_setting;
        }
        break;
      }
      case -47567778: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.viewpager_admin_gate_page;
        }
        break;
      }
      case 81386944: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.item_new_gate_setting_recycerview;
        }
        break;
      }
      case 163577328: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.item_gate_recycerview;
        }
        break;
      }
      case 252297223: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.activity_gate;
        }
        break;
      }
      case 264082697: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.activity_gate_page;
        }
        break;
      }
      case 400906509: {
        if(tag.equals(ka.b(""))) {
          return R.layout.dialog_smart_store_service_agree;
        }
        break;
      }
      case 736781512: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.item_layer_new_event_list;
        }
        break;
      }
      case 761172695: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.inc_app_access_permission;
        }
        break;
      }
      case 1172131901: {
        if(tag.equals(ka.b(""))) {
          return R.layout.inc_license_setting;
        }
        break;
      }
      case 1290965438: {
        if(tag.equals(BR.b(""))) {
          return R.layout.inc_new_app_setting;
        }
        break;
      }
      case 1352838215: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.inc_advertise_app_push;
        }
        break;
      }
      case 1458364360: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.new_activity_gate_page;
        }
        break;
      }
      case 1605984456: {
        if(tag.equals(BR.b(""))) {
          return R.layout.inc_push_notified;
        }
        break;
      }
      case 1705155134: {
        if(tag.equals(BR.b(""))) {
          return com.melrorix.dfs.ec.common.R.layout.activity_gate_page_location_setting;
        }
        break;
      }
      case 1710600743: {
        if(tag.equals(BR.b(""))) {
          return R.layout.item_push_notified;
        }
        break;
      }
      case 1770026005: {
        if(tag.equals(ka.b(""))) {
          return ixnodex.osd.common.R.layout.inc_new_layer_event_list_footer;
        }
        break;
      }
      case 1923249358: {
        if(tag.equals(BR.b(""))) {
          return ixnodex.osd.common.R.layout.viewpager_gate_page;
        }
        break;
      }
      case 1925300231: {
        if(tag.equals(ka.b(""))) {
          return com.melrorix.dfs.ec.common.R.layout.activity_first_gate_setting;
        }
        break;
      }
      case 2029096769: {
        if(tag.equals(ka.b(""))) {
          return com.melrorix.dfs.ec.common.R.layout.item_gate_setting_recycerview;
        }
        break;
      }
      case 2030136898: {
        if(tag.equals(BR.b(""))) {
          return R.layout.inc_advertising_app_setting;
        }
        break;
      }
      // Cases appear in ascending hash order, which has no effect on how the switch dispatches,
      // but each hash constant may appear only once.
      case 2089731839: {
        if(tag.equals(BR.b(""))) {
          return R.layout.inc_private_setting;
        }
        break;
      }
    }
    // Zero serves as the no-match result because Android never assigns 0 as a valid resource id,
    // so callers can test for it directly.
    return 0;
  }
  /**
   * Treats the id as a plain index into the name table and returns null, never throwing, when the
   * index is out of range.
   */
  public String convertBrIdToString(int localId) {
    // With six entries, valid ids run from 0 to 5. Both -1 and 6 fail this test and return null,
    // which also protects the array access below from throwing an ArrayIndexOutOfBoundsException.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[localId];
  }
  /**
   * Being a nested static holder class, it is initialized by the JVM only on first access to
   * sKeys, so the helper calls that fill the table run on the first convertBrIdToString call and
   * not when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Each entry's position is its id, so reordering, inserting or removing entries changes which
     * name every id maps to. The six entries alternate between ka.b and the library's BR.b.
     */
    public static String[] sKeys = new String[]{
      ka.b(""),
            com.android.databinding.library.baseAdapters.BR.b(""),
            ka.b(""),
            com.android.databinding.library.baseAdapters.BR.b(""),
            ka.b(""),
            com.android.databinding.library.baseAdapters.BR.b("")};
  }
}
