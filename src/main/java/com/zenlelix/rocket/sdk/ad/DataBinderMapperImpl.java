/*
 * Maps the tap-reward activity layout to its binding class, and translates between layout tags,
 * layout resource ids and binding-variable ids. getDataBinder turns a layout id into a local index
 * through layoutIds, checks the root view's tag, and builds an ActivityTapRewardBindingImpl.
 * getLayoutId does the reverse lookup from a tag. Layouts not listed here give null or 0, which
 * leaves them to the mappers returned by collectDependencies.
 */
package com.zenlelix.rocket.sdk.ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.sdk.ad.R;
import com.zenlelix.rocket.sdk.ad.databinding.ActivityTapRewardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index. SparseIntArray.get returns 0 for an absent key,
   * and both getDataBinder methods read 0 as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_tap_reward, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mappers of the libraries this module builds on, so bindings for their layouts can also be
    // resolved.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so any other id gives null from SparseArray.get.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag tells which variant of the layout was inflated. With no tag the variant cannot
        // be chosen, so this throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: layoutId R.layout.activity_tap_reward maps to local index 1. A view tagged
          // "layout/activity_tap_reward_0" then gets a new binding, and any other tag falls
          // through to the exception below.
          if("layout/activity_tap_reward_0".equals(tag)) {
            return new ActivityTapRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tap_reward is invalid. Received: " + tag);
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
    // An unknown tag is absent from the map, so tmpVal is null and the method returns 0, the same
    // as for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Empty or null input returns null before any lookup. For a known layout id, the first view
    // must carry a tag or the method throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_tap_reward_0", R.layout.activity_tap_reward);
    }
  }
}
