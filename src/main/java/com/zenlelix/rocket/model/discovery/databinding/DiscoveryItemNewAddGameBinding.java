/*
 * Holds typed references to the views of the discovery_item_new_add_game layout (a cover image,
 * package label, name and area texts, an action button and a divider) and inflates that layout
 * into a binding. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.discovery_item_new_add_game, and the shorter one supplies DataBindingUtil's default
 * component.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton;
import com.zenlelix.rocket.model.discovery.R;

public abstract class DiscoveryItemNewAddGameBinding extends ViewDataBinding {
  @NonNull
  public final GameActionButton actionButton;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TapSimpleDraweeView cover;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView packageLabel;

  /**
   * The parameter order is fixed because the Impl subclass passes views by position from its
   * bindings array, so reordering parameters here needs the same change in that cast list.
   */
  protected DiscoveryItemNewAddGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GameActionButton actionButton, TextView areaText,
      LinearLayout centerContainer, TapSimpleDraweeView cover, FrameLayout divider,
      TextView nameText, TextView packageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.areaText = areaText;
    this.cover = cover;
    this.divider = divider;
    this.nameText = nameText;
    this.packageLabel = packageLabel;
  }

  @NonNull
  public static DiscoveryItemNewAddGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null when the app never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiscoveryItemNewAddGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiscoveryItemNewAddGameBinding>inflateInternal(inflater, R.layout.discovery_item_new_add_game, root, attachToRoot, component);
  }
}
