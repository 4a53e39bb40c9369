/*
 * Connects this module's layout resources to their binding classes for the data binding library.
 * getDataBinder first turns a layout id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the view's tag against the expected "layout/<name>_0" string before building the
 * matching binding. getLayoutId runs the other way, from a tag string back to the layout id, and
 * convertBrIdToString names binding variable ids. All tables are filled in static initializers and
 * only read afterwards, so a new layout needs an entry in both tables and a case in the switch.
 */
package com.melrorix.dfs.ec.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.databinding.IncNewLayerEventListFooterBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerSettingBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewBenefitListBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ItemLayerNewEventListBindingImpl;
import com.melrorix.dfs.ec.common.databinding.LayoutGnbServiceBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ListItemGnbServiceBindingImpl;
import com.melrorix.dfs.ec.common.databinding.LiveExoplayerControlsBindingImpl;
import com.melrorix.dfs.ec.common.databinding.LottieViewBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBindingSw360dpImpl;
import com.melrorix.dfs.ec.common.databinding.ItemNewGateSettingRecycerviewBindingImpl;
import com.melrorix.dfs.ec.common.databinding.NewItemNewGateSettingRecyclerviewBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ViewpagerAdminGatePageBindingImpl;
import com.melrorix.dfs.ec.common.databinding.ViewpagerGatePageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper the data binding library asks for bindings of this module's layouts; it returns null for
 * layout ids it does not list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 13 without gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a missing key, which getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_INCNEWLAYEREVENTLISTFOOTER = 1;

  private static final int LAYOUT_ITEMCUSTOMSPINNERSETTING = 2;

  private static final int LAYOUT_ITEMLAYERNEWBENEFITLIST = 3;

  private static final int LAYOUT_ITEMLAYERNEWEVENTLIST = 4;

  private static final int LAYOUT_LAYOUTGNBSERVICE = 5;

  private static final int LAYOUT_LISTITEMGNBSERVICE = 6;

  private static final int LAYOUT_LIVEEXOPLAYERCONTROLS = 7;

  private static final int LAYOUT_LOTTIEVIEW = 8;

  // The gate page's layouts (gate list, setting rows, banner pages).
  private static final int LAYOUT_ITEMGATERECYCERVIEW = 9;
  private static final int LAYOUT_ITEMNEWGATESETTINGRECYCERVIEW = 10;
  private static final int LAYOUT_NEWITEMNEWGATESETTINGRECYCLERVIEW = 11;
  private static final int LAYOUT_VIEWPAGERADMINGATEPAGE = 12;
  /**
   * Highest local id; the lookup capacity of 13 and the switch in getDataBinder must grow with it.
   */
  private static final int LAYOUT_VIEWPAGERGATEPAGE = 13;

  /**
   * Capacity 13 matches the thirteen layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are R.layout resource ids and values are the local ids above; getDataBinder relies on
    // this table to reject layouts it does not handle.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_new_layer_event_list_footer, LAYOUT_INCNEWLAYEREVENTLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_spinner_setting, LAYOUT_ITEMCUSTOMSPINNERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_new_benefit_list, LAYOUT_ITEMLAYERNEWBENEFITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_new_event_list, LAYOUT_ITEMLAYERNEWEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gnb_service, LAYOUT_LAYOUTGNBSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_gnb_service, LAYOUT_LISTITEMGNBSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_exoplayer_controls, LAYOUT_LIVEEXOPLAYERCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lottie_view, LAYOUT_LOTTIEVIEW);
    // The gate layouts follow the same scheme; their tag strings in InnerLayoutIdLookup must match
    // these entries one for one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gate_recycerview, LAYOUT_ITEMGATERECYCERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_gate_setting_recycerview, LAYOUT_ITEMNEWGATESETTINGRECYCERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_new_gate_setting_recyclerview, LAYOUT_NEWITEMNEWGATESETTINGRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewpager_admin_gate_page, LAYOUT_VIEWPAGERADMINGATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewpager_gate_page, LAYOUT_VIEWPAGERGATEPAGE);
  }

  /**
   * Returns a list of one: the base-adapters mapper from the data binding library, so its bindings
   * are looked up as well.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 1, 2 and 4 return null, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The first use of InnerBrLookup runs its static block, so that table is built on demand
    // rather than when this mapper loads.
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, the SparseIntArray default, which skips to the
    // final return null. Example: R.layout.lottie_view gives 8, and a view tagged
    // "layout/lottie_view_0" then yields a LottieViewBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root view carries no tag cannot be checked, so the call fails
        // rather than picking a binding.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string listed for that layout in InnerLayoutIdLookup.
      // Any other tag, such as one with a suffix other than _0, throws IllegalArgumentException
      // naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_INCNEWLAYEREVENTLISTFOOTER: {
          if ("layout/inc_new_layer_event_list_footer_0".equals(tag)) {
            return new IncNewLayerEventListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inc_new_layer_event_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMSPINNERSETTING: {
          if ("layout/item_custom_spinner_setting_0".equals(tag)) {
            return new ItemCustomSpinnerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_spinner_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYERNEWBENEFITLIST: {
          if ("layout/item_layer_new_benefit_list_0".equals(tag)) {
            return new ItemLayerNewBenefitListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layer_new_benefit_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYERNEWEVENTLIST: {
          if ("layout/item_layer_new_event_list_0".equals(tag)) {
            return new ItemLayerNewEventListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layer_new_event_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGNBSERVICE: {
          if ("layout/layout_gnb_service_0".equals(tag)) {
            return new LayoutGnbServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gnb_service is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGNBSERVICE: {
          if ("layout/list_item_gnb_service_0".equals(tag)) {
            return new ListItemGnbServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_gnb_service is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEEXOPLAYERCONTROLS: {
          if ("layout/live_exoplayer_controls_0".equals(tag)) {
            return new LiveExoplayerControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_exoplayer_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_LOTTIEVIEW: {
          if ("layout/lottie_view_0".equals(tag)) {
            return new LottieViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lottie_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGATERECYCERVIEW: {
          // (one layout here: the 360dp-wide implementation serves it)
          if ("layout/item_gate_recycerview_0".equals(tag)) {
            return new ItemGateRecycerviewBindingSw360dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gate_recycerview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWGATESETTINGRECYCERVIEW: {
          if ("layout/item_new_gate_setting_recycerview_0".equals(tag)) {
            return new ItemNewGateSettingRecycerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_gate_setting_recycerview is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWITEMNEWGATESETTINGRECYCLERVIEW: {
          if ("layout/new_item_new_gate_setting_recyclerview_0".equals(tag)) {
            return new NewItemNewGateSettingRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_item_new_gate_setting_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERADMINGATEPAGE: {
          if ("layout/viewpager_admin_gate_page_0".equals(tag)) {
            return new ViewpagerAdminGatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewpager_admin_gate_page is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERGATEPAGE: {
          if ("layout/viewpager_gate_page_0".equals(tag)) {
            return new ViewpagerGatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewpager_gate_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same not-found value the layout table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, hence the null check. Example:
    // "layout/viewpager_gate_page_0" gives R.layout.viewpager_gate_page.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a listed layout with a tagged first view still returns null,
      // as an unlisted layout does.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds binding variable names keyed by their ids; as a nested class it is initialized on first
   * use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries put below; id 3 has no entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is "_all"; ids 1, 2 and 4 are the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "eventVO");
      sKeys.put(2, "gateNewSettingVO");
      sKeys.put(4, "gateVO");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId; like InnerBrLookup, it is built on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings that the switch in getDataBinder compares against, or a tag
     * resolved here would still be rejected there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/inc_new_layer_event_list_footer_0", com.melrorix.dfs.ec.common.R.layout.inc_new_layer_event_list_footer);
      sKeys.put("layout/item_custom_spinner_setting_0", com.melrorix.dfs.ec.common.R.layout.item_custom_spinner_setting);
      sKeys.put("layout/item_layer_new_benefit_list_0", com.melrorix.dfs.ec.common.R.layout.item_layer_new_benefit_list);
      sKeys.put("layout/item_layer_new_event_list_0", com.melrorix.dfs.ec.common.R.layout.item_layer_new_event_list);
      sKeys.put("layout/layout_gnb_service_0", com.melrorix.dfs.ec.common.R.layout.layout_gnb_service);
      sKeys.put("layout/list_item_gnb_service_0", com.melrorix.dfs.ec.common.R.layout.list_item_gnb_service);
      sKeys.put("layout/live_exoplayer_controls_0", com.melrorix.dfs.ec.common.R.layout.live_exoplayer_controls);
      sKeys.put("layout/lottie_view_0", com.melrorix.dfs.ec.common.R.layout.lottie_view);
      sKeys.put("layout/item_gate_recycerview_0", com.melrorix.dfs.ec.common.R.layout.item_gate_recycerview);
      sKeys.put("layout/item_new_gate_setting_recycerview_0", com.melrorix.dfs.ec.common.R.layout.item_new_gate_setting_recycerview);
      sKeys.put("layout/new_item_new_gate_setting_recyclerview_0", com.melrorix.dfs.ec.common.R.layout.new_item_new_gate_setting_recyclerview);
      sKeys.put("layout/viewpager_admin_gate_page_0", com.melrorix.dfs.ec.common.R.layout.viewpager_admin_gate_page);
      sKeys.put("layout/viewpager_gate_page_0", com.melrorix.dfs.ec.common.R.layout.viewpager_gate_page);
    }
  }
}
