/*
 * Turns this module's five data-bound layouts into their binding objects for the data binding
 * runtime. A static SparseIntArray maps each R.layout id to a local code from 1 to 5.
 * getDataBinder switches on that code, checks the root view's tag and constructs the matching
 * *BindingImpl. getLayoutId goes the other way, from a tag string to a layout id, through a map in
 * a nested holder class. convertBrIdToString reads binding-id names from a second holder, and
 * collectDependencies returns the mappers of three other modules so layouts not listed here can be
 * resolved there.
 */
package com.zenlelix.rocket.component.switchboost;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.switchboost.databinding.SwitchActivitySwitchListBindingImpl;
import com.zenlelix.rocket.component.switchboost.databinding.SwitchConfigDialogBindingImpl;
import com.zenlelix.rocket.component.switchboost.databinding.SwitchGameActionSwitchViewBindingImpl;
import com.zenlelix.rocket.component.switchboost.databinding.SwitchItemGameInfoBindingImpl;
import com.zenlelix.rocket.component.switchboost.databinding.SwitchLayoutSearchViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands for
   * a layout outside this module.
   */
  private static final int LAYOUT_SWITCHACTIVITYSWITCHLIST = 1;

  private static final int LAYOUT_SWITCHCONFIGDIALOG = 2;

  private static final int LAYOUT_SWITCHGAMEACTIONSWITCHVIEW = 3;

  private static final int LAYOUT_SWITCHITEMGAMEINFO = 4;

  private static final int LAYOUT_SWITCHLAYOUTSEARCHVIEW = 5;

  /**
   * Keyed by R.layout id, and the capacity of 5 matches the five entries put below. Adding a
   * layout needs an entry here, a case in getDataBinder and a tag string in LayoutIdHolder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.component.switchboost.R.layout.switch_activity_switch_list, LAYOUT_SWITCHACTIVITYSWITCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.component.switchboost.R.layout.switch_config_dialog, LAYOUT_SWITCHCONFIGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.component.switchboost.R.layout.switch_game_action_switch_view, LAYOUT_SWITCHGAMEACTIONSWITCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.component.switchboost.R.layout.switch_item_game_info, LAYOUT_SWITCHITEMGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.component.switchboost.R.layout.switch_layout_search_view, LAYOUT_SWITCHLAYOUTSEARCHVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is not a key, so get yields 0, the branch is
    // skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout, so an untagged root of a known layout throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SWITCHACTIVITYSWITCHLIST: {
          // The tag must be exactly "layout/<layout name>_0". Any other value, such as the tag of
          // a different layout, falls through to the IllegalArgumentException that reports the
          // received tag.
          if ("layout/switch_activity_switch_list_0".equals(tag)) {
            return new SwitchActivitySwitchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_activity_switch_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHCONFIGDIALOG: {
          if ("layout/switch_config_dialog_0".equals(tag)) {
            return new SwitchConfigDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_config_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHGAMEACTIONSWITCHVIEW: {
          if ("layout/switch_game_action_switch_view_0".equals(tag)) {
            return new SwitchGameActionSwitchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_game_action_switch_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHITEMGAMEINFO: {
          if ("layout/switch_item_game_info_0".equals(tag)) {
            return new SwitchItemGameInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_item_game_info is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHLAYOUTSEARCHVIEW: {
          if ("layout/switch_layout_search_view_0".equals(tag)) {
            return new SwitchLayoutSearchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_layout_search_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // code either returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, which means "no layout" here, before the HashMap is touched.
    if (tag == null) {
      return 0;
    }
    // The first read of LayoutIdHolder loads that class and fills its map. For example,
    // "layout/switch_config_dialog_0" gives R.layout.switch_config_dialog, and an unknown tag gets
    // null from the map, which becomes 0.
    Integer tmpVal = LayoutIdHolder.layoutIdMap.get(tag);
    return tmpVal != null ? tmpVal : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids with no name; the only entry is id 0, named "_all".
    return BrIdHolder.brIdNames.get(id);
  }


  /**
   * Placing the map in a nested class means it is built on the first getLayoutId call, not when
   * the mapper class loads. Its keys must match the tag strings tested in getDataBinder.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(5);

    static {
      layoutIdMap.put("layout/switch_activity_switch_list_0", com.zenlelix.rocket.component.switchboost.R.layout.switch_activity_switch_list);
      layoutIdMap.put("layout/switch_config_dialog_0", com.zenlelix.rocket.component.switchboost.R.layout.switch_config_dialog);
      layoutIdMap.put("layout/switch_game_action_switch_view_0", com.zenlelix.rocket.component.switchboost.R.layout.switch_game_action_switch_view);
      layoutIdMap.put("layout/switch_item_game_info_0", com.zenlelix.rocket.component.switchboost.R.layout.switch_item_game_info);
      layoutIdMap.put("layout/switch_layout_search_view_0", com.zenlelix.rocket.component.switchboost.R.layout.switch_layout_search_view);
    }
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding the three mappers in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

}
