/*
 * Maps layout resource ids and layout tag strings to generated ViewDataBinding classes for layouts
 * spread over several modules. getDataBinder switches on a layout id, checks the root view's tag
 * against an expected string from DecoderB or DecoderO2, and constructs the matching binding,
 * throwing when the tag is missing or differs. getLayoutId does the reverse lookup from a tag
 * string to a layout id: it switches on the tag's hash code and confirms each hit with equals.
 * convertBrIdToString reads a lazily built table of binding-variable names indexed by id. The
 * class has no instance fields, so its result depends only on the arguments and the static
 * lookups.
 */
package android.databinding;

import android.view.View;

import com.melrorix.dfs.ec.common.databinding.ActivityFirstGateSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ActivityGatePageLocationSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ActivityGatePageSettingBinding;
import com.melrorix.dfs.ec.common.databinding.IncNewLayerEventListFooterBinding;
import com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerGatePageBinding;
import com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerSettingBinding;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBindingSw360dpImpl;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBindingSw411dpImpl;
import com.melrorix.dfs.ec.common.databinding.ItemGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewBenefitListBinding;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewEventListBinding;
import com.melrorix.dfs.ec.common.databinding.ItemNewGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.databinding.LiveExoplayerControlsBinding;
import com.melrorix.dfs.ec.common.databinding.LottieViewBinding;
import com.melrorix.dfs.ec.common.databinding.NewActivityGatePageLocationSettingBinding;
import com.melrorix.dfs.ec.common.databinding.NewActivityGatePageSettingBinding;
import com.melrorix.dfs.ec.common.databinding.NewItemNewGateSettingRecyclerviewBinding;
import com.melrorix.dfs.ec.common.databinding.ViewpagerAdminGatePageBinding;
import com.melrorix.dfs.ec.common.databinding.ViewpagerGatePageBinding;
import com.zenridor.melrorixCnMobile.databinding.IncAdvertisingAppSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncCustomizedAbsBinding;
import com.zenridor.melrorixCnMobile.databinding.IncLicenseSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewAppSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewSrewardsPushSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncNewTpingPushSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncPrivateSettingBinding;
import com.zenridor.melrorixCnMobile.databinding.IncPushNotifiedBinding;

import o.DecoderA;
import o.DecoderB;
import o.DecoderDb;
import o.DecoderO2;

import zenridor.beauty.R;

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
 * Subclass of the data binding library's DataBinderMapper. The layout-id switch in getDataBinder
 * and the hash switch in getLayoutId must stay in step. A layout listed only in getLayoutId
 * resolves from its tag, but getDataBinder then returns null for its id. A layout listed only in
 * getDataBinder can be bound, but its tag never maps back to an id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Single-root path. The case is picked by layoutId, and the view is accepted only if
   * view.getTag() equals that layout's expected string. The binding constructor then gets the
   * caller's component and the same root view. A layoutId with no case skips every check and
   * reaches the final return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels must be constant ints, so every R.layout field named below has to be a
    // compile-time constant in this module. Two layouts with the same id value would form
    // duplicate labels and fail to compile. Layouts owned by other modules are named through their
    // fully qualified R classes rather than the imported one.
    switch(layoutId) {
                  case R.layout.live_exoplayer_controls: {
          // The tag is read once and the same value is used for both the null test and the
          // comparison. Each case below repeats this read-check-construct sequence.
          final Object tag = view.getTag();
          if (tag == null) {
            // A root view without a tag is rejected outright with a RuntimeException whose message
            // comes from DecoderB. No other case is tried as a fallback.
            throw new RuntimeException(DecoderB.decode(""));
          }
          // equals is invoked on the expected value with the tag as the argument, so the tag
          // itself is never dereferenced here. Any tag unequal to the expected value, whatever its
          // type, leads to the exception on the next line.
          if (!DecoderO2.decode("").equals(tag)) {
            // On an empty StringBuilder, insert(0, prefix) has the same effect as append. The
            // message is therefore the decoded prefix followed by the tag's string form: a tag "x"
            // gives prefix + "x".
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          // Reached only after the tag matched. The new binding receives the same component that
          // was passed to this method.
          return new LiveExoplayerControlsBinding(component, view);
        }
                    case R.layout.activity_gate_page_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ActivityGatePageSettingBinding(component, view);
        }
                    // In this case the helper roles are swapped: DecoderO2 supplies the null-tag
                    // message and mismatch prefix, and DecoderB supplies the expected tag. The
                    // expected-tag helper matches the one getLayoutId compares against for
                    // item_layer_new_event_list, which keeps the tag-to-id round trip consistent.
                    case R.layout.item_layer_new_event_list: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ItemLayerNewEventListBinding(component, view);
        }
                    // This layout has screen-width variants, so its case tests the tag against
                    // more than one accepted value before giving up. getLayoutId correspondingly
                    // has several hash cases that all return item_gate_recycerview.
                    case R.layout.item_gate_recycerview: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          // The tag tells which screen-width variant of the layout was inflated.
          if (DecoderB.decode("").equals(tag)) {
            // A tag equal to DecoderB's value selects the sw411dp implementation, and the method
            // returns before the other comparisons run.
            return new ItemGateRecycerviewBindingSw411dpImpl(component, view);
          }
          // A tag equal to DecoderO2's value selects the sw360dp implementation.
          if (DecoderO2.decode("").equals(tag)) {
            return new ItemGateRecycerviewBindingSw360dpImpl(component, view);
          }
          // A tag matching none of the accepted variant values ends here with an
          // IllegalArgumentException that includes the tag.
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ItemGateRecycerviewBindingImpl(component, view);
        }
                    // Expected tag from DecoderB, messages from DecoderO2, as in getLayoutId's
                    // case for inc_new_layer_event_list_footer. Swapping either side alone would
                    // make the tag check reject views that getLayoutId accepts.
                    case R.layout.inc_new_layer_event_list_footer: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncNewLayerEventListFooterBinding(component, view);
        }
                    // Same null-then-equality guard. The expected value comes from DecoderO2,
                    // matching getLayoutId's check for item_custom_spinner_gate_page.
                    case R.layout.item_custom_spinner_gate_page: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ItemCustomSpinnerGatePageBinding(component, view);
        }
                    // The expected tag comes from DecoderB. Here a mismatch reports DecoderO2's
                    // prefix followed by the offending tag.
                    case R.layout.item_gate_setting_recycerview: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ItemGateSettingRecycerviewBinding(component, view);
        }
                    // viewpager_gate_page uses DecoderO2 for its expected tag, and getLayoutId
                    // does the same for this id.
                    case R.layout.viewpager_gate_page: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ViewpagerGatePageBinding(component, view);
        }
                    case R.layout.new_activity_gate_page_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new NewActivityGatePageSettingBinding(component, view);
        }
                    // The expected tag comes from DecoderB, matching the getLayoutId case that
                    // returns item_layer_new_benefit_list.
                    case R.layout.item_layer_new_benefit_list: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ItemLayerNewBenefitListBinding(component, view);
        }
                    case R.layout.activity_gate_page_location_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ActivityGatePageLocationSettingBinding(component, view);
        }
                    // The label uses a fully qualified R class from another module. The id must
                    // still be a constant distinct from every other label in this switch.
                    case com.zenridor.melrorixCnMobile.R.layout.inc_new_srewards_push_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new IncNewSrewardsPushSettingBinding(component, view);
        }
                    case R.layout.item_new_gate_setting_recycerview: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ItemNewGateSettingRecycerviewBinding(component, view);
        }
                    case R.layout.new_activity_gate_page_location_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new NewActivityGatePageLocationSettingBinding(component, view);
        }
                    // new_activity_gate_page belongs to another module's R class. Its expected tag
                    // comes from DecoderB, as in getLayoutId.
                    case ixnodex.osd.common.R.layout.new_activity_gate_page: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new NewActivityGatePageBinding(component, view);
        }
                    // The checks and their order are the same as in the other cases. Only the
                    // returned ActivityFirstGateSettingBinding and the helper pairing identify
                    // this layout.
                    case R.layout.activity_first_gate_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ActivityFirstGateSettingBinding(component, view);
        }
                    case ixnodex.osd.common.R.layout.activity_gate_page: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ActivityGatePageBinding(component, view);
        }
                    case ixnodex.osd.common.R.layout.inc_advertise_app_push: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncAdvertiseAppPushBinding(component, view);
        }
                    // The label comes from one module's R class while ItemPushNotifiedBinding is
                    // imported from a different package. The case ties the two together by id
                    // alone.
                    case com.zenridor.melrorixCnMobile.R.layout.item_push_notified: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ItemPushNotifiedBinding(component, view);
        }
                    // dialog_smart_store_service_agree_cn has its own case, separate from
                    // dialog_smart_store_service_agree further down. Each id maps to its own
                    // binding class.
                    case ixnodex.osd.common.R.layout.dialog_smart_store_service_agree_cn: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new DialogSmartStoreServiceAgreeCnBinding(component, view);
        }
                    // activity_gate expects DecoderO2's value, matching getLayoutId's case for
                    // this id.
                    case ixnodex.osd.common.R.layout.activity_gate: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ActivityGateBinding(component, view);
        }
                    case ixnodex.osd.common.R.layout.inc_app_access_permission: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncAppAccessPermissionBinding(component, view);
        }
                    // activity_permission_check expects DecoderB's value. A view carrying any
                    // other tag throws instead of being bound.
                    case ixnodex.osd.common.R.layout.activity_permission_check: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new ActivityPermissionCheckBinding(component, view);
        }
                    // The expected tag comes from DecoderB, matching getLayoutId's case for
                    // new_item_new_gate_setting_recyclerview.
                    case R.layout.new_item_new_gate_setting_recyclerview: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new NewItemNewGateSettingRecyclerviewBinding(component, view);
        }
                    case R.layout.item_custom_spinner_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ItemCustomSpinnerSettingBinding(component, view);
        }
                    // The label comes from another module's R class, and the expected tag comes
                    // from DecoderO2.
                    case com.zenridor.melrorixCnMobile.R.layout.inc_push_notified: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new IncPushNotifiedBinding(component, view);
        }
                    case com.zenridor.melrorixCnMobile.R.layout.inc_new_tping_push_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncNewTpingPushSettingBinding(component, view);
        }
                    case R.layout.lottie_view: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new LottieViewBinding(component, view);
        }
                    // The label comes from one module's R class while
                    // DialogSmartStoreServiceAgreeBinding is imported from another package. The
                    // tag check uses DecoderB.
                    case com.zenridor.melrorixCnMobile.R.layout.dialog_smart_store_service_agree: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new DialogSmartStoreServiceAgreeBinding(component, view);
        }
                    case com.zenridor.melrorixCnMobile.R.layout.inc_new_app_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new IncNewAppSettingBinding(component, view);
        }
                    // inc_license_setting expects DecoderB's value, matching getLayoutId.
                    case com.zenridor.melrorixCnMobile.R.layout.inc_license_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncLicenseSettingBinding(component, view);
        }
                    case com.zenridor.melrorixCnMobile.R.layout.inc_private_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderO2.decode(""));
          }
          if (!DecoderB.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderO2.decode("")).append(tag).toString());
          }
          return new IncPrivateSettingBinding(component, view);
        }
                    // inc_customized_abs expects DecoderO2's value, matching getLayoutId.
                    case com.zenridor.melrorixCnMobile.R.layout.inc_customized_abs: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new IncCustomizedAbsBinding(component, view);
        }
                    case com.zenridor.melrorixCnMobile.R.layout.inc_advertising_app_setting: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new IncAdvertisingAppSettingBinding(component, view);
        }
                    // Last case of the switch. A layoutId that matches none of the labels falls
                    // out of the switch to the return below.
                    case R.layout.viewpager_admin_gate_page: {
          final Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException(DecoderB.decode(""));
          }
          if (!DecoderO2.decode("").equals(tag)) {
            throw new IllegalArgumentException(new StringBuilder().insert(0, DecoderB.decode("")).append(tag).toString());
          }
          return new ViewpagerAdminGatePageBinding(component, view);
        }
      }
    // Null here means layoutId is not handled by this mapper. No tag check has been made in that
    // case.
    return null;
  }

  /**
   * Multi-root overload. It returns null for every layoutId, so no layout is bound from an array
   * of root views through this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to its resource id, returning 0 whenever no case
   * accepts the tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 before hashCode, which would otherwise throw a
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode sums each char times a power of 31 with int overflow; for example, "ab"
    // gives 97*31+98 = 3105. The switch jumps straight to the label with that hash, and the equals
    // inside confirms the full string. "Aa" and "BB" both hash to 2112, so a hash match alone is
    // not enough.
    final int code = tag.hashCode();
    switch(code) {
      // Each label must equal hashCode() of the string compared in its body, or that body can
      // never run. Adding a tag therefore means adding both its hash label and the equals check
      // against the same helper.
      case 1458364360: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.new_activity_gate_page;
        }
        // A string with a matching hash but different text breaks out of the switch and ends at
        // return 0, not in another case.
        break;
      }
      case 736781512: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.item_layer_new_event_list;
        }
        break;
      }
      case 264082697: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.activity_gate_page;
        }
        break;
      }
      case 761172695: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.inc_app_access_permission;
        }
        break;
      }
      // This case and two later ones return item_gate_recycerview, so more than one tag string
      // resolves to that layout id.
      case -1466332488: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.item_gate_recycerview;
        }
        break;
      }
      case 1923249358: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.viewpager_gate_page;
        }
        break;
      }
      case 81386944: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.item_new_gate_setting_recycerview;
        }
        break;
      }
      case 2029096769: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.item_gate_setting_recycerview;
        }
        break;
      }
      case -255853164: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.item_custom_spinner_setting;
        }
        break;
      }
      case 252297223: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return ixnodex.osd.common.R.layout.activity_gate;
        }
        break;
      }
      // The comparison value comes from DecoderB, the same helper getDataBinder uses as the
      // expected tag for inc_license_setting.
      case 1172131901: {
        if (tag.equals(DecoderB.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_license_setting;
        }
        break;
      }
      case -350465516: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.activity_permission_check;
        }
        break;
      }
      case -1424716391: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.new_activity_gate_page_setting;
        }
        break;
      }
      case 706759569: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.lottie_view;
        }
        break;
      }
      case -1681886758: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.activity_gate_page_setting;
        }
        break;
      }
      case 1710600743: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.item_push_notified;
        }
        break;
      }
      case -792564921: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.item_custom_spinner_gate_page;
        }
        break;
      }
      case 1138062647: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.live_exoplayer_controls;
        }
        break;
      }
      case 1605984456: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_push_notified;
        }
        break;
      }
      // viewpager_admin_gate_page is confirmed against DecoderO2's value, consistent with its
      // getDataBinder case.
      case -47567778: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.viewpager_admin_gate_page;
        }
        break;
      }
      case 2089731839: {
        if (tag.equals(DecoderB.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_private_setting;
        }
        break;
      }
      case 1290965438: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_new_app_setting;
        }
        break;
      }
      case -592723349: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_customized_abs;
        }
        break;
      }
      case -1897776166: {
        if (tag.equals(DecoderB.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_new_tping_push_setting;
        }
        break;
      }
      case 1705155134: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.activity_gate_page_location_setting;
        }
        break;
      }
      case 400906509: {
        if (tag.equals(DecoderB.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.dialog_smart_store_service_agree;
        }
        break;
      }
      // The id returned here comes from another module's R class, matching the label used in
      // getDataBinder.
      case -702599067: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_new_srewards_push_setting;
        }
        break;
      }
      case -223335663: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.new_item_new_gate_setting_recyclerview;
        }
        break;
      }
      case -134447317: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.item_layer_new_benefit_list;
        }
        break;
      }
      case 1925300231: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.activity_first_gate_setting;
        }
        break;
      }
      case 1352838215: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.inc_advertise_app_push;
        }
        break;
      }
      case -896612513: {
        if (tag.equals(DecoderB.decode(""))) {
                    return ixnodex.osd.common.R.layout.dialog_smart_store_service_agree_cn;
        }
        break;
      }
      case 1770026005: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.inc_new_layer_event_list_footer;
        }
        break;
      }
      // A second hash label returning item_gate_recycerview, compared against DecoderB's value.
      case 163577328: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.item_gate_recycerview;
        }
        break;
      }
      case 1451771231: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return R.layout.new_activity_gate_page_location_setting;
        }
        break;
      }
      case 1462065951: {
        if (tag.equals(DecoderB.decode(""))) {
                    return R.layout.item_gate_recycerview;
        }
        break;
      }
      case 2030136898: {
        if (tag.equals(DecoderO2.decode(""))) {
                    return com.zenridor.melrorixCnMobile.R.layout.inc_advertising_app_setting;
        }
        break;
      }
    }
    // Reached for any non-null tag whose hash has no label, or whose equals check failed.
    return 0;
  }

  /**
   * Maps a binding-variable id to its name by indexing the holder's table. Ids outside
   * 0..sKeys.length-1 give null: with the six entries below, 5 returns the last name, while 6 and
   * -1 both return null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked, so a negative id never reaches the array and cannot throw
    // ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Holder class: Java initializes it only on first access to sKeys. The decode calls that fill
   * the table therefore run on the first convertBrIdToString call, not when the mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The array position is the variable id, so reordering entries changes the name returned for
     * every id after the moved entry.
     */
    public static String[] sKeys = new String[]{
      DecoderA.decode(""),
      DecoderDb.decode(""),
      DecoderA.decode(""),
      DecoderDb.decode(""),
      DecoderA.decode(""),
      DecoderDb.decode("")};
  }
}
