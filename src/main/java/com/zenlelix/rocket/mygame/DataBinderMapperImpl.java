/*
 * Resolves this module's layouts to binding classes for the data binding library. getDataBinder
 * first turns a layout resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP.
 * The view's tag must then equal the expected layout string before the matching binding class is
 * built. getLayoutId works the other way, from tag string to resource id. collectDependencies
 * lists the mappers of other modules and libraries, which handle the layouts this one answers with
 * null or 0. Only the refresh header layout can also be bound from several root views.
 */
package com.zenlelix.rocket.mygame;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.mygame.databinding.MygameFragmentLocalListBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameItemBannerBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameLayoutBoostModeBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameLayoutCommonExtraViewBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameLayoutExtraEmptyViewBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameLayoutFooterBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameLayoutNewcomerDialogBindingImpl;
import com.zenlelix.rocket.mygame.databinding.MygameRefreshHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout from another module.
   */
  private static final int LAYOUT_MYGAMEFRAGMENTLOCALLIST = 1;

  private static final int LAYOUT_MYGAMEITEMBANNER = 2;

  private static final int LAYOUT_MYGAMELAYOUTBOOSTMODE = 3;

  private static final int LAYOUT_MYGAMELAYOUTCOMMONEXTRAVIEW = 4;

  private static final int LAYOUT_MYGAMELAYOUTEXTRAEMPTYVIEW = 5;

  private static final int LAYOUT_MYGAMELAYOUTFOOTER = 6;

  private static final int LAYOUT_MYGAMELAYOUTNEWCOMERDIALOG = 7;

  private static final int LAYOUT_MYGAMEREFRESHHEADER = 8;

  /**
   * Sized for the eight layouts. A new layout needs an entry here, a case in getDataBinder and a
   * key in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_fragment_local_list, LAYOUT_MYGAMEFRAGMENTLOCALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_item_banner, LAYOUT_MYGAMEITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_layout_boost_mode, LAYOUT_MYGAMELAYOUTBOOSTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_layout_common_extra_view, LAYOUT_MYGAMELAYOUTCOMMONEXTRAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_layout_extra_empty_view, LAYOUT_MYGAMELAYOUTEXTRAEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_layout_footer, LAYOUT_MYGAMELAYOUTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_layout_newcomer_dialog, LAYOUT_MYGAMELAYOUTNEWCOMERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenlelix.rocket.mygame.R.layout.mygame_refresh_header, LAYOUT_MYGAMEREFRESHHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taptap.compat.download.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, and it maps to "_all"; any other id gets null from SparseArray.get.
    return BrIdLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, so the check below fails and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Binding depends on the tag set on the root view; an untagged view throws at once instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MYGAMEFRAGMENTLOCALLIST: {
          // The tag must match exactly. For example, a view tagged "layout/mygame_item_banner_0"
          // but passed with the local-list layout id throws IllegalArgumentException, and the
          // message includes the received tag.
          if ("layout/mygame_fragment_local_list_0".equals(tag)) {
            return new MygameFragmentLocalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_fragment_local_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMEITEMBANNER: {
          if ("layout/mygame_item_banner_0".equals(tag)) {
            return new MygameItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMELAYOUTBOOSTMODE: {
          if ("layout/mygame_layout_boost_mode_0".equals(tag)) {
            return new MygameLayoutBoostModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_layout_boost_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMELAYOUTCOMMONEXTRAVIEW: {
          if ("layout/mygame_layout_common_extra_view_0".equals(tag)) {
            return new MygameLayoutCommonExtraViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_layout_common_extra_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMELAYOUTEXTRAEMPTYVIEW: {
          if ("layout/mygame_layout_extra_empty_view_0".equals(tag)) {
            return new MygameLayoutExtraEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_layout_extra_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMELAYOUTFOOTER: {
          if ("layout/mygame_layout_footer_0".equals(tag)) {
            return new MygameLayoutFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_layout_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMELAYOUTNEWCOMERDIALOG: {
          if ("layout/mygame_layout_newcomer_dialog_0".equals(tag)) {
            return new MygameLayoutNewcomerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_layout_newcomer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMEREFRESHHEADER: {
          if ("layout/mygame_refresh_header_0".equals(tag)) {
            // This binding class takes an array of root views, so the single view is wrapped in a
            // one-element array.
            return new MygameRefreshHeaderBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for mygame_refresh_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is mapped to 0 instead of being unboxed into a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views go to the binding without a tag
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the refresh header has a case here; any other id from this module falls through to
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_MYGAMEREFRESHHEADER: {
          if ("layout/mygame_refresh_header_0".equals(tag)) {
            return new MygameRefreshHeaderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for mygame_refresh_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Works as a holder class: its static block runs on the first access to sKeys, so the map is
   * built when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings tested in getDataBinder, and the values are the same
     * resource ids INTERNAL_LAYOUT_ID_LOOKUP uses, so the two tables must stay in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/mygame_fragment_local_list_0", com.zenlelix.rocket.mygame.R.layout.mygame_fragment_local_list);
      sKeys.put("layout/mygame_item_banner_0", com.zenlelix.rocket.mygame.R.layout.mygame_item_banner);
      sKeys.put("layout/mygame_layout_boost_mode_0", com.zenlelix.rocket.mygame.R.layout.mygame_layout_boost_mode);
      sKeys.put("layout/mygame_layout_common_extra_view_0", com.zenlelix.rocket.mygame.R.layout.mygame_layout_common_extra_view);
      sKeys.put("layout/mygame_layout_extra_empty_view_0", com.zenlelix.rocket.mygame.R.layout.mygame_layout_extra_empty_view);
      sKeys.put("layout/mygame_layout_footer_0", com.zenlelix.rocket.mygame.R.layout.mygame_layout_footer);
      sKeys.put("layout/mygame_layout_newcomer_dialog_0", com.zenlelix.rocket.mygame.R.layout.mygame_layout_newcomer_dialog);
      sKeys.put("layout/mygame_refresh_header_0", com.zenlelix.rocket.mygame.R.layout.mygame_refresh_header);
    }
  }

  private static class BrIdLookup {
    /**
     * Holds the one BR name this module knows, which convertBrIdToString reads.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
