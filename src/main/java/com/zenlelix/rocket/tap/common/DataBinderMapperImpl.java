/*
 * Maps this module's two data-binding layouts to their generated binding classes. A global layout
 * id is turned into a local index through layoutIds, and the root view's tag is checked against
 * the expected "layout/<name>_0" string before the matching binding is built. getLayoutId does the
 * reverse lookup, from tag to layout id.
 */
package com.zenlelix.rocket.tap.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.tap.common.databinding.ItemGcBaseGameBindingImpl;
import com.zenlelix.rocket.tap.common.databinding.LayoutGmsTipViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not one of this module's.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.item_gc_base_game, 1);
    layoutIds.put(R.layout.layout_gms_tip_view, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // For example, a layout id missing from layoutIds gives 0, skips this block and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the "_0" tag is accepted; any other tag on this layout throws instead of
          // returning null.
          if ("layout/item_gc_base_game_0".equals(tag)) {
            return new ItemGcBaseGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gc_base_game is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_gms_tip_view_0".equals(tag)) {
            return new LayoutGmsTipViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gms_tip_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.ids.get(tag);
    // A tag not in the table maps to 0, the same value used for an absent layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // This overload checks the first view's tag but builds no binding for either layout, so it
    // returns null for every input that does not throw.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIdLookup {

    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(2);

    static {
      ids.put("layout/item_gc_base_game_0", R.layout.item_gc_base_game);
      ids.put("layout/layout_gms_tip_view_0", R.layout.layout_gms_tip_view);
    }
  }

  private static class BrIdLookup {

    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      // Only id 0 has a name; any other id gives null from SparseArray.get.
      names.put(0, "_all");
    }
  }
}
