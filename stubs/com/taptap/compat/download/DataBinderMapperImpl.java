// Stand-in for the download SDK's generated data-binding mapper (com.taptap.compat.download, not
// served). The app inflates none of that SDK's layouts through data binding, so the mapper knows
// no layouts and has no dependencies; commonlibrary's mapper lists it as its dependency.
package com.taptap.compat.download;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
