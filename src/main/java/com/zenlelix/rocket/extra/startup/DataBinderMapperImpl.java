/*
 * Turns a layout resource id and the tag on its root view into a binding object for this module's
 * single data-bound layout, startup_layout_splash. layoutCodes maps the resource id to the local
 * code 1, and getDataBinder switches on that code and checks the root's tag before it builds a
 * StartupLayoutSplashBindingImpl. getLayoutId does the reverse lookup from tag to resource id,
 * with 0 meaning unknown. collectDependencies lists the mappers of three other modules alongside
 * this one.
 */
package com.zenlelix.rocket.extra.startup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.startup.databinding.StartupLayoutSplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutCodes;

  static {
    layoutCodes = new SparseIntArray(1);
    layoutCodes.put(R.layout.startup_layout_splash, 1);
  }

  private static class BrIds {
    static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<String>(1);
      brNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> idsByTag;
    static {
      idsByTag = new HashMap<>(1);
      idsByTag.put("layout/startup_layout_splash_0", R.layout.startup_layout_splash);
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id from any other module skips
    // the block and the method returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match this exact string, so a root tagged
          // "layout/startup_layout_splash_1" reaches the IllegalArgumentException below instead of
          // a binding.
          if ("layout/startup_layout_splash_0".equals(tag)) {
            return new StartupLayoutSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for startup_layout_splash is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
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
    // A null tag yields 0, the same result as a tag missing from idsByTag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, so any other id gives null from SparseArray.get.
    String tmpVal = BrIds.brNames.get(localId);
    return tmpVal;
  }
}
