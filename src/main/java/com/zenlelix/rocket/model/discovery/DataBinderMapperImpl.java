/*
 * Resolves which binding class to build for each layout of the discovery module. A layout resource
 * id is first turned into a local number from 1 to 10 through layoutIdMap. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching BindingImpl is
 * constructed. getLayoutId does the reverse lookup from tag string to resource id, and
 * convertBrIdToString names binding variable ids. collectDependencies lists the mappers of the
 * other modules this one relies on. The lookup tables are static and filled once in static
 * initializers, so every method only reads them.
 */
package com.zenlelix.rocket.model.discovery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.model.discovery.databinding.DiscoveryActivitySearchBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryFragmentBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemRankListBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemSearchHistoryBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRankFragmentBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRankListFragmentBindingImpl;
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendGameListActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for "not a layout of this module".
   */
  private static final int LAYOUT_DISCOverYACTIVITYDSEARCH = 1;

  private static final int LAYOUT_DISCOverYFRAGMENT = 2;

  private static final int LAYOUT_DISCOverYITEMDNEW_ADD_GAME = 3;

  private static final int LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGER = 4;

  private static final int LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGERDITEM = 5;

  private static final int LAYOUT_DISCOverYITEMDRANKDLIST = 6;

  private static final int LAYOUT_DISCOverYITEMDSEARCHDHISTORY = 7;

  private static final int LAYOUT_DISCOverYRANKDFRAGMENT = 8;

  private static final int LAYOUT_DISCOverYRANKDLISTDFRAGMENT = 9;

  private static final int LAYOUT_DISCOverYRECOMMENDDGAMEDLISTDACTIVITY = 10;

  /**
   * Capacity 10 matches the ten entries put below; keys are R.layout ids and values are the local
   * numbers declared above.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(10);

  static {
    layoutIdMap.put(R.layout.discovery_activity_search, LAYOUT_DISCOverYACTIVITYDSEARCH);
    layoutIdMap.put(R.layout.discovery_fragment, LAYOUT_DISCOverYFRAGMENT);
    layoutIdMap.put(R.layout.discovery_item_new_add_game, LAYOUT_DISCOverYITEMDNEW_ADD_GAME);
    layoutIdMap.put(R.layout.discovery_item_new_add_game_viewpager, LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGER);
    layoutIdMap.put(R.layout.discovery_item_new_add_game_viewpager_item, LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGERDITEM);
    layoutIdMap.put(R.layout.discovery_item_rank_list, LAYOUT_DISCOverYITEMDRANKDLIST);
    layoutIdMap.put(R.layout.discovery_item_search_history, LAYOUT_DISCOverYITEMDSEARCHDHISTORY);
    layoutIdMap.put(R.layout.discovery_rank_fragment, LAYOUT_DISCOverYRANKDFRAGMENT);
    layoutIdMap.put(R.layout.discovery_rank_list_fragment, LAYOUT_DISCOverYRANKDLISTDFRAGMENT);
    layoutIdMap.put(R.layout.discovery_recommend_game_list_activity, LAYOUT_DISCOverYRECOMMENDDGAMEDLISTDACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table comes back as 0, skips the whole block and reaches the
    // null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view carries no tag is rejected with a RuntimeException rather
      // than bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. For example, R.layout.discovery_fragment maps to 2, and
      // only the tag "layout/discovery_fragment_0" yields a DiscoveryFragmentBindingImpl; any
      // other tag raises IllegalArgumentException quoting the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_DISCOverYACTIVITYDSEARCH: {
          if ("layout/discovery_activity_search_0".equals(tag)) {
            return new DiscoveryActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYFRAGMENT: {
          if ("layout/discovery_fragment_0".equals(tag)) {
            return new DiscoveryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYITEMDNEW_ADD_GAME: {
          if ("layout/discovery_item_new_add_game_0".equals(tag)) {
            return new DiscoveryItemNewAddGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_new_add_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGER: {
          if ("layout/discovery_item_new_add_game_viewpager_0".equals(tag)) {
            return new DiscoveryItemNewAddGameViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_new_add_game_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYITEMDNEWDADDDGAMEDVIEWPAGERDITEM: {
          if ("layout/discovery_item_new_add_game_viewpager_item_0".equals(tag)) {
            return new DiscoveryItemNewAddGameViewpagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_new_add_game_viewpager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYITEMDRANKDLIST: {
          if ("layout/discovery_item_rank_list_0".equals(tag)) {
            return new DiscoveryItemRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_rank_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYITEMDSEARCHDHISTORY: {
          if ("layout/discovery_item_search_history_0".equals(tag)) {
            return new DiscoveryItemSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYRANKDFRAGMENT: {
          if ("layout/discovery_rank_fragment_0".equals(tag)) {
            return new DiscoveryRankFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_rank_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYRANKDLISTDFRAGMENT: {
          if ("layout/discovery_rank_list_fragment_0".equals(tag)) {
            return new DiscoveryRankListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_rank_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOverYRECOMMENDDGAMEDLISTDACTIVITY: {
          if ("layout/discovery_recommend_game_list_activity_0".equals(tag)) {
            return new DiscoveryRecommendGameListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_recommend_game_list_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts this mapper does not know, which get null instead of an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array yields null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Only the first root's tag is checked. There is no per-layout case after it, so a known
    // layout with a tagged first root still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value used for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the two put in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding the four mappers is built on every call, with its capacity sized to that
    // count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class defers filling it until sKeys is first read, because Java
   * initializes a class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all" and id 1 "viewModel"; these are the only variable ids this mapper can
      // name.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this holder is only initialized when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // The keys are the same tag strings that getDataBinder checks, so a tag accepted there
      // resolves back to the same layout resource here.
      sKeys.put("layout/discovery_activity_search_0", R.layout.discovery_activity_search);
      sKeys.put("layout/discovery_fragment_0", R.layout.discovery_fragment);
      sKeys.put("layout/discovery_item_new_add_game_0", R.layout.discovery_item_new_add_game);
      sKeys.put("layout/discovery_item_new_add_game_viewpager_0", R.layout.discovery_item_new_add_game_viewpager);
      sKeys.put("layout/discovery_item_new_add_game_viewpager_item_0", R.layout.discovery_item_new_add_game_viewpager_item);
      sKeys.put("layout/discovery_item_rank_list_0", R.layout.discovery_item_rank_list);
      sKeys.put("layout/discovery_item_search_history_0", R.layout.discovery_item_search_history);
      sKeys.put("layout/discovery_rank_fragment_0", R.layout.discovery_rank_fragment);
      sKeys.put("layout/discovery_rank_list_fragment_0", R.layout.discovery_rank_list_fragment);
      sKeys.put("layout/discovery_recommend_game_list_activity_0", R.layout.discovery_recommend_game_list_activity);
    }
  }
}
