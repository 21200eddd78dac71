/*
 * Turns Android layout resource ids and root-view tags into concrete ViewDataBinding objects for
 * this module's twenty-three layouts. getDataBinder maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local id. It then checks that the root view's tag equals
 * "layout/<name>_0" before building the matching binding class. getLayoutId goes the other way,
 * from tag to R.layout id, through LayoutIds, and convertBrIdToString reads BrNames.
 * collectDependencies returns mappers for three other modules. All lookup tables are filled in
 * static initializers when their class loads and are only read afterwards.
 */
package com.zenlelix.rocket.moudle.boost;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityBoostBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityBoostWindowBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityNodeListBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityShareV2BindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostDialogJoinStationModeTestBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeHeaderBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemNodeNewBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostHelpBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostModeInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostingWindowViewBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutDelayDataPopwindowBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutGameBannerInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutGameInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutLikeBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetCheckingInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetworkCheckTipsBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetworkStateInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNodeInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutRouterInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemModeOptionBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostItemShareChannelBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutDelayInfoBindingImpl;
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutModeSelectViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override fills in one of the hooks declared by the androidx DataBinderMapper base class.
 * The class holds no instance state, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module", and the localizedLayoutId > 0 test in both getDataBinder
   * overloads depends on no constant being 0.
   */
  private static final int LAYOUT_BOOSTACTIVITYBOOST = 1;

  private static final int LAYOUT_BOOSTACTIVITYBOOSTWINDOW = 2;

  private static final int LAYOUT_BOOSTACTIVITYNODELIST = 3;

  private static final int LAYOUT_BOOSTACTIVITYSHAREV2 = 4;

  private static final int LAYOUT_BOOSTDIALOGJOINSTATIONMODETEST = 5;

  private static final int LAYOUT_BOOSTITEMNODEHEADER = 6;

  private static final int LAYOUT_BOOSTITEMNODENEW = 7;

  private static final int LAYOUT_BOOSTLAYOUTBOOSTHELP = 8;

  private static final int LAYOUT_BOOSTLAYOUTBOOSTMODEINFO = 9;

  private static final int LAYOUT_BOOSTLAYOUTBOOSTINGWINDOWVIEW = 10;

  private static final int LAYOUT_BOOSTLAYOUTDELAYDATAPOPWINDOW = 11;

  private static final int LAYOUT_BOOSTLAYOUTGAMEBANNERINFO = 12;

  private static final int LAYOUT_BOOSTLAYOUTGAMEINFO = 13;

  private static final int LAYOUT_BOOSTLAYOUTLIKE = 14;

  private static final int LAYOUT_BOOSTLAYOUTNETCHECKINGINFO = 15;

  private static final int LAYOUT_BOOSTLAYOUTNETWORKCHECKTIPS = 16;

  private static final int LAYOUT_BOOSTLAYOUTNETWORKSTATEINFO = 17;

  private static final int LAYOUT_BOOSTLAYOUTNODEINFO = 18;

  private static final int LAYOUT_BOOSTLAYOUTROUTERINFO = 19;

  private static final int LAYOUT_BOOSTITEMMODEOPTION = 20;

  private static final int LAYOUT_BOOSTITEMSHARECHANNEL = 21;

  private static final int LAYOUT_BOOSTLAYOUTDELAYINFO = 22;

  /**
   * The highest local id, 23, equals the number of constants and the capacity given to both lookup
   * tables below; the ids run from 1 to 23 with no gaps or repeats.
   */
  private static final int LAYOUT_BOOSTLAYOUTMODESELECTVIEW = 23;

  /**
   * The capacity of 23 matches the twenty-three layouts put below. Each R.layout id maps to exactly
   * one local id that the switch cases use.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Keys are R.layout ids and values are the local ids above. A layout that is added needs an
    // entry here, a constant, a switch case in getDataBinder and a tag in LayoutIds, or
    // getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_activity_boost, LAYOUT_BOOSTACTIVITYBOOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_activity_boost_window, LAYOUT_BOOSTACTIVITYBOOSTWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_activity_node_list, LAYOUT_BOOSTACTIVITYNODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_activity_share_v2, LAYOUT_BOOSTACTIVITYSHAREV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_dialog_join_station_mode_test, LAYOUT_BOOSTDIALOGJOINSTATIONMODETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_item_node_header, LAYOUT_BOOSTITEMNODEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_item_node_new, LAYOUT_BOOSTITEMNODENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_boost_help, LAYOUT_BOOSTLAYOUTBOOSTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_boost_mode_info, LAYOUT_BOOSTLAYOUTBOOSTMODEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_boosting_window_view, LAYOUT_BOOSTLAYOUTBOOSTINGWINDOWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_delay_data_popwindow, LAYOUT_BOOSTLAYOUTDELAYDATAPOPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_game_banner_info, LAYOUT_BOOSTLAYOUTGAMEBANNERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_game_info, LAYOUT_BOOSTLAYOUTGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_like, LAYOUT_BOOSTLAYOUTLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_net_checking_info, LAYOUT_BOOSTLAYOUTNETCHECKINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_network_check_tips, LAYOUT_BOOSTLAYOUTNETWORKCHECKTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_network_state_info, LAYOUT_BOOSTLAYOUTNETWORKSTATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_node_info, LAYOUT_BOOSTLAYOUTNODEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_router_info, LAYOUT_BOOSTLAYOUTROUTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_item_mode_option, LAYOUT_BOOSTITEMMODEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_item_share_channel, LAYOUT_BOOSTITEMSHARECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_delay_info, LAYOUT_BOOSTLAYOUTDELAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boost_layout_mode_select_view, LAYOUT_BOOSTLAYOUTMODESELECTVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, and the list keeps them in the
    // order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This mapper is the one the androidx data binding library ships for its base adapters; the
    // other two belong to sibling modules of this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. BrNames maps only id 0, so for
    // example localId 0 gives "_all" and localId 5 gives null.
    String tmpVal = BrNames.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id that is not one of the twenty-three put above yields 0, which skips the whole
    // block and ends in return null. An id from this module yields a value from 1 to 23.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here. A known layout whose
      // root view has a null tag throws, rather than returning null as an unknown layout does.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOOSTACTIVITYBOOST: {
          // The tag must equal the string exactly. A non-String tag also fails equals and falls
          // through to the IllegalArgumentException, whose message includes the received tag.
          if ("layout/boost_activity_boost_0".equals(tag)) {
            return new BoostActivityBoostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_activity_boost is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTACTIVITYBOOSTWINDOW: {
          if ("layout/boost_activity_boost_window_0".equals(tag)) {
            return new BoostActivityBoostWindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_activity_boost_window is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTACTIVITYNODELIST: {
          if ("layout/boost_activity_node_list_0".equals(tag)) {
            return new BoostActivityNodeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_activity_node_list is invalid. Received: " + tag);
        }
        // Every case below follows the same pattern: compare the tag with "layout/<layout
        // name>_0", build that layout's BindingImpl with the given component and root view, or
        // throw naming the layout and the bad tag.
        case  LAYOUT_BOOSTACTIVITYSHAREV2: {
          if ("layout/boost_activity_share_v2_0".equals(tag)) {
            return new BoostActivityShareV2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_activity_share_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTDIALOGJOINSTATIONMODETEST: {
          if ("layout/boost_dialog_join_station_mode_test_0".equals(tag)) {
            return new BoostDialogJoinStationModeTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_dialog_join_station_mode_test is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTITEMNODEHEADER: {
          if ("layout/boost_item_node_header_0".equals(tag)) {
            return new BoostItemNodeHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_item_node_header is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTITEMNODENEW: {
          if ("layout/boost_item_node_new_0".equals(tag)) {
            return new BoostItemNodeNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_item_node_new is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTBOOSTHELP: {
          if ("layout/boost_layout_boost_help_0".equals(tag)) {
            return new BoostLayoutBoostHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_boost_help is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTBOOSTMODEINFO: {
          if ("layout/boost_layout_boost_mode_info_0".equals(tag)) {
            return new BoostLayoutBoostModeInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_boost_mode_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTBOOSTINGWINDOWVIEW: {
          if ("layout/boost_layout_boosting_window_view_0".equals(tag)) {
            return new BoostLayoutBoostingWindowViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_boosting_window_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTDELAYDATAPOPWINDOW: {
          if ("layout/boost_layout_delay_data_popwindow_0".equals(tag)) {
            return new BoostLayoutDelayDataPopwindowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_delay_data_popwindow is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTGAMEBANNERINFO: {
          if ("layout/boost_layout_game_banner_info_0".equals(tag)) {
            return new BoostLayoutGameBannerInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_game_banner_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTGAMEINFO: {
          if ("layout/boost_layout_game_info_0".equals(tag)) {
            return new BoostLayoutGameInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_game_info is invalid. Received: " + tag);
        }
        // As a worked trace, R.layout.boost_layout_like maps to local id 14 and lands here. A root
        // tag of "layout/boost_layout_like_0" builds BoostLayoutLikeBindingImpl, and any other tag
        // throws.
        case  LAYOUT_BOOSTLAYOUTLIKE: {
          if ("layout/boost_layout_like_0".equals(tag)) {
            return new BoostLayoutLikeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_like is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTNETCHECKINGINFO: {
          if ("layout/boost_layout_net_checking_info_0".equals(tag)) {
            return new BoostLayoutNetCheckingInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_net_checking_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTNETWORKCHECKTIPS: {
          if ("layout/boost_layout_network_check_tips_0".equals(tag)) {
            return new BoostLayoutNetworkCheckTipsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_network_check_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTNETWORKSTATEINFO: {
          if ("layout/boost_layout_network_state_info_0".equals(tag)) {
            return new BoostLayoutNetworkStateInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_network_state_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTNODEINFO: {
          if ("layout/boost_layout_node_info_0".equals(tag)) {
            return new BoostLayoutNodeInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_node_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTROUTERINFO: {
          if ("layout/boost_layout_router_info_0".equals(tag)) {
            return new BoostLayoutRouterInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_router_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTITEMMODEOPTION: {
          if ("layout/boost_item_mode_option_0".equals(tag)) {
            return new BoostItemModeOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_item_mode_option is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTITEMSHARECHANNEL: {
          if ("layout/boost_item_share_channel_0".equals(tag)) {
            return new BoostItemShareChannelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_item_share_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTLAYOUTDELAYINFO: {
          if ("layout/boost_layout_delay_info_0".equals(tag)) {
            return new BoostLayoutDelayInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_delay_info is invalid. Received: " + tag);
        }
        // This is the last of the twenty-three cases. Each local id from 1 to 23 has exactly one
        // case, and each case either returns or throws.
        case  LAYOUT_BOOSTLAYOUTMODESELECTVIEW: {
          if ("layout/boost_layout_mode_select_view_0".equals(tag)) {
            return new BoostLayoutModeSelectViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_layout_mode_select_view is invalid. Received: " + tag);
        }
      }
    }
    // Since every local id from 1 to 23 has a case, this line is reached only when the lookup gave
    // 0, which happens for layouts not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same "unknown layout" value that a missing key produces below.
    if (tag == null) {
      return 0;
    }
    // The keys are the same strings that getDataBinder compares with root-view tags. For example,
    // "layout/boost_item_node_new_0" gives R.layout.boost_item_node_new, which
    // INTERNAL_LAYOUT_ID_LOOKUP turns into local id 7.
    Integer tmpVal = LayoutIds.sKeys.get(tag);
    // The null test comes before auto-unboxing, because unboxing a missing entry would throw
    // NullPointerException; an unknown tag returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This overload takes an array of root views. A null or empty array returns null before any
    // lookup or tag check takes place.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup and its 0 result work the same way as in the single-view overload above.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first view is read; the tags of the other views in the array are not
      // looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a null tag on the first view throws for any of this
        // module's layouts.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every call from this module's layouts that gets past the tag
      // check ends at return null below.
      switch(localizedLayoutId) {
      }
    }
    // This is reached for unknown layout ids and, because of the empty switch, for every known one
    // too.
    return null;
  }

  /**
   * Maps binding variable ids to their names for convertBrIdToString. The nested class loads only
   * when convertBrIdToString first touches it.
   */
  private static class BrNames {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    private static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only id this table maps. Every other id has no entry, so convertBrIdToString
      // returns null for it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * This maps each layout tag back to its R.layout id for getLayoutId. It holds the same twenty-three
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class LayoutIds {
    /**
     * The capacity of 23 matches the number of tags put below.
     */
    private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each tag here must match, character for character, the string that the matching case in
      // getDataBinder compares against. If the two drift apart, getLayoutId returns an id whose
      // views getDataBinder then rejects.
      sKeys.put("layout/boost_activity_boost_0", R.layout.boost_activity_boost);
      sKeys.put("layout/boost_activity_boost_window_0", R.layout.boost_activity_boost_window);
      sKeys.put("layout/boost_activity_node_list_0", R.layout.boost_activity_node_list);
      sKeys.put("layout/boost_activity_share_v2_0", R.layout.boost_activity_share_v2);
      sKeys.put("layout/boost_dialog_join_station_mode_test_0", R.layout.boost_dialog_join_station_mode_test);
      sKeys.put("layout/boost_item_node_header_0", R.layout.boost_item_node_header);
      sKeys.put("layout/boost_item_node_new_0", R.layout.boost_item_node_new);
      sKeys.put("layout/boost_layout_boost_help_0", R.layout.boost_layout_boost_help);
      sKeys.put("layout/boost_layout_boost_mode_info_0", R.layout.boost_layout_boost_mode_info);
      sKeys.put("layout/boost_layout_boosting_window_view_0", R.layout.boost_layout_boosting_window_view);
      sKeys.put("layout/boost_layout_delay_data_popwindow_0", R.layout.boost_layout_delay_data_popwindow);
      sKeys.put("layout/boost_layout_game_banner_info_0", R.layout.boost_layout_game_banner_info);
      sKeys.put("layout/boost_layout_game_info_0", R.layout.boost_layout_game_info);
      sKeys.put("layout/boost_layout_like_0", R.layout.boost_layout_like);
      sKeys.put("layout/boost_layout_net_checking_info_0", R.layout.boost_layout_net_checking_info);
      sKeys.put("layout/boost_layout_network_check_tips_0", R.layout.boost_layout_network_check_tips);
      sKeys.put("layout/boost_layout_network_state_info_0", R.layout.boost_layout_network_state_info);
      sKeys.put("layout/boost_layout_node_info_0", R.layout.boost_layout_node_info);
      sKeys.put("layout/boost_layout_router_info_0", R.layout.boost_layout_router_info);
      sKeys.put("layout/boost_item_mode_option_0", R.layout.boost_item_mode_option);
      sKeys.put("layout/boost_item_share_channel_0", R.layout.boost_item_share_channel);
      sKeys.put("layout/boost_layout_delay_info_0", R.layout.boost_layout_delay_info);
      // This last entry completes the twenty-three tags, one for each constant, and each maps back
      // to the R.layout id used as the key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/boost_layout_mode_select_view_0", R.layout.boost_layout_mode_select_view);
    }
  }
}
