/*
 * Declares the binding type for user_fragment_official_news, exposing its only bound view, a
 * TapCommonListView, as listView.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.moudle.user.R;

public abstract class UserFragmentOfficialNewsBinding extends ViewDataBinding {
  @NonNull
  public final TapCommonListView listView;

  /**
   * Keeps the list view that the subclass takes from slot 0, the root of the layout.
   */
  protected UserFragmentOfficialNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TapCommonListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static UserFragmentOfficialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands the default component, which may be null, to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserFragmentOfficialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_fragment_official_news into root, attaching only when attachToRoot is
    // true.
    return ViewDataBinding.<UserFragmentOfficialNewsBinding>inflateInternal(inflater, R.layout.user_fragment_official_news, root, attachToRoot, component);
  }
}
