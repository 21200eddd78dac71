/*
 * Holds typed references to the views of the discovery_item_rank_list layout (order, title, tag
 * and package-label texts, a cover image, a game action button and a bottom divider) and inflates
 * that layout into a binding. Both inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.discovery_item_rank_list, and the three-argument one supplies DataBindingUtil's default
 * component.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryItemRankListBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TapSimpleDraweeView cover;

  @NonNull
  public final GameActionButton gameButton;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView packageLabel;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Parameters run in alphabetical field order, not layout order, and the Impl subclass fills them
   * by position from its bindings array. For example, bottomDivider comes from slot 7 and order
   * from slot 1, so any reordering here must be mirrored there.
   */
  protected DiscoveryItemRankListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, TapSimpleDraweeView cover, GameActionButton gameButton, TextView order,
      TextView packageLabel, TextView tag, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.cover = cover;
    this.gameButton = gameButton;
    this.order = order;
    this.packageLabel = packageLabel;
    this.tag = tag;
    this.title = title;
  }

  @NonNull
  public static DiscoveryItemRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryItemRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryItemRankListBinding>inflateInternal(inflater, R.layout.discovery_item_rank_list, root, attachToRoot, component);
  }
}
