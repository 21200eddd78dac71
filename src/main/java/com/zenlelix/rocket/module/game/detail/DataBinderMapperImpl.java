/*
 * Resolves the game detail module's data-binding layouts. Given an inflated view and its layout
 * id, it returns the matching binding implementation; given a root tag, it returns the layout id.
 * layoutIdMap turns the resource id into a small local constant. getDataBinder then checks the
 * view's tag against the tag expected for that layout before it builds the binding, and
 * getLayoutId does the reverse lookup. Layouts from other modules fall through to null or 0, and
 * collectDependencies names the other mappers to consult for them.
 */
package com.zenlelix.rocket.module.game.detail;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityDescBindingImpl;
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityPermissionBindingImpl;
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityUpdateBindingImpl;
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutActivityBindingImpl;
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutHeadViewBindingImpl;
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailLayoutInfoViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The game detail module's mapper, listed by the app's: its data-binding layouts, by R.layout id
 * and root tag, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not from this module.
   */
  private static final int LAYOUT_GAMEDETAILLAYOUTACTIVITY = 1;

  private static final int LAYOUT_GAMEDETAILLAYOUTHEADVIEW = 2;

  private static final int LAYOUT_GAMEDETAILLAYOUTINFOVIEW = 3;

  private static final int LAYOUT_GAMEDETAILACTIVITYDESC = 4;

  private static final int LAYOUT_GAMEDETAILACTIVITYPERMISSION = 5;

  private static final int LAYOUT_GAMEDETAILACTIVITYUPDATE = 6;

  /**
   * The capacity of 6 matches the six layouts registered in the static block below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.game_detail_activity_update, LAYOUT_GAMEDETAILACTIVITYUPDATE);
    layoutIdMap.put(R.layout.game_detail_activity_permission, LAYOUT_GAMEDETAILACTIVITYPERMISSION);
    layoutIdMap.put(R.layout.game_detail_activity_desc, LAYOUT_GAMEDETAILACTIVITYDESC);
    layoutIdMap.put(R.layout.game_detail_layout_activity, LAYOUT_GAMEDETAILLAYOUTACTIVITY);
    layoutIdMap.put(R.layout.game_detail_layout_head_view, LAYOUT_GAMEDETAILLAYOUTHEADVIEW);
    layoutIdMap.put(R.layout.game_detail_layout_info_view, LAYOUT_GAMEDETAILLAYOUTINFOVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the base adapters library and the common library, so that layouts
    // declared there can be resolved alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is absent from layoutIdMap, so it gets 0, skips
    // the switch and returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant the view was inflated from. Without it the view cannot be
      // matched, so this throws instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GAMEDETAILACTIVITYUPDATE: {
          // Only the _0 variant of each layout is known. A view of this layout with any other tag
          // throws instead of returning null, so a mismatched layout shows up at once.
          if ("layout/game_detail_activity_update_0".equals(tag)) {
            return new GameDetailActivityUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_activity_update is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILACTIVITYPERMISSION: {
          if ("layout/game_detail_activity_permission_0".equals(tag)) {
            return new GameDetailActivityPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILACTIVITYDESC: {
          if ("layout/game_detail_activity_desc_0".equals(tag)) {
            return new GameDetailActivityDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_activity_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILLAYOUTACTIVITY: {
          if ("layout/game_detail_layout_activity_0".equals(tag)) {
            return new GameDetailLayoutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_layout_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILLAYOUTHEADVIEW: {
          if ("layout/game_detail_layout_head_view_0".equals(tag)) {
            return new GameDetailLayoutHeadViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_layout_head_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILLAYOUTINFOVIEW: {
          if ("layout/game_detail_layout_info_view_0".equals(tag)) {
            return new GameDetailLayoutInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_layout_info_view is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout, which lets another mapper
    // try.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts whose root is several views are not handled here, so this overload returns null for
    // every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The reverse of the tag check in getDataBinder: maps a root tag back to its R.layout id, with
    // 0 for a null or unknown tag.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/game_detail_layout_activity_0": return R.layout.game_detail_layout_activity;
      case "layout/game_detail_layout_head_view_0": return R.layout.game_detail_layout_head_view;
      case "layout/game_detail_layout_info_view_0": return R.layout.game_detail_layout_info_view;
      case "layout/game_detail_activity_desc_0": return R.layout.game_detail_activity_desc;
      case "layout/game_detail_activity_permission_0": return R.layout.game_detail_activity_permission;
      case "layout/game_detail_activity_update_0": return R.layout.game_detail_activity_update;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, named _all, is known, since these layouts declare no variables of their own.
    return localId == 0 ? "_all" : null;
  }
}
