/*
 * Maps layout ids of this module to their binding classes so DataBindingUtil can build a binding
 * for an inflated view. It names two other mappers as dependencies, so their layouts are also
 * resolved when this module's mapper is used. getDataBinder is the core: it compares the id
 * against five layouts and returns null for any other id. The three-argument inflate of each
 * listed binding reaches its constructor this way. LayoutActivityLaboratoryBaseStationBinding and
 * the other ViewBinding classes are not listed and are built by their own bind.
 */
package com.zenlelix.rocket.module.extra.all;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityKeepAliveSettingBinding;
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityLaboratoryBinding;
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityServerUnavailableBinding;
import com.zenlelix.rocket.module.extra.all.databinding.LayoutDialogWithImageBinding;
import com.zenlelix.rocket.module.extra.all.databinding.LayoutItemKeepAliveSettingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the extra pages module (keep-alive, laboratory, server unavailable): builds the binding
 * of each of its layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper comes first, followed by the common library's mapper, so layouts
    // from both modules can be bound.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has a name, "_all"; for any other id SparseArray.get returns null.
    return BrIds.namesById.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Checks the ids one by one; the first match builds a new binding around view, and no binding
    // is reused.
    if (layoutId == R.layout.layout_activity_server_unavailable) {
      return new LayoutActivityServerUnavailableBinding(bindingComponent, view);
    } else if (layoutId == R.layout.layout_activity_laboratory) {
      return new LayoutActivityLaboratoryBinding(bindingComponent, view);
    } else if (layoutId == R.layout.layout_activity_keep_alive_setting) {
      return new LayoutActivityKeepAliveSettingBinding(bindingComponent, view);
    } else if (layoutId == R.layout.layout_item_keep_alive_setting) {
      return new LayoutItemKeepAliveSettingBinding(bindingComponent, view);
    } else if (layoutId == R.layout.layout_dialog_with_image) {
      return new LayoutDialogWithImageBinding(bindingComponent, view);
    }
    // A null result means this mapper has no binding for the id, so another mapper may answer.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Supports only single-root layouts: a null array or any count other than 1 gives null.
    if (views == null || views.length != 1) {
      return null;
    }
    return getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Reports no layout for any tag, since 0 is never a valid resource id.
    return 0;
  }

  private static class BrIds {
    /**
     * Holds one entry, so the capacity is 1.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(1);

    static {
      namesById.put(0, "_all");
    }
  }
}
