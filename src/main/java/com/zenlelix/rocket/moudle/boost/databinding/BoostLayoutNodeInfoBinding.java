/*
 * Abstract holder for the node info layout, with fourteen public final view fields filled by a
 * protected constructor that takes thirteen views. Static inflate methods create the tree through
 * the data binding library. The constructor maps arguments to fields by position, and its
 * parameter names differ from the field names they fill, so position alone decides which view each
 * field gets.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_node_info, in the parameter order that
 * BoostLayoutNodeInfoBindingImpl passes. The root layout is the node row's click container.
 */
public abstract class BoostLayoutNodeInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gbIdItemDirectHighLineFlagContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView gbIdItemDirectLineFlagTv;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final View gbIdItemNodeDividerView;

  /**
   * Same object as gbIdItemNodeInfoContainer: both are set from the one contentLayout argument.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout gbIdItemNodeInfoContainer;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView gbIdItemSelectStateIv;

  /**
   * Callers must pass the thirteen views in this order; for example the ninth, nodeNameTv, ends up
   * in actionText and the eleventh, nodeStateIv, in statusIcon.
   */
  protected BoostLayoutNodeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout highLineFlagContainer, ImageView highLineFlagIv, TextView highLineFlagTv,
      TextView lineFlagTv, TextView delayDataTv, LinearLayout delayInfo, View dividerView,
      ConstraintLayout contentLayout, TextView nodeNameTv, ImageView netStateIv,
      AppCompatImageView nodeStateIv, TextView nodeStateTv, ImageView selectStateIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gbIdItemDirectHighLineFlagContainer = highLineFlagContainer;
    this.iconImage = highLineFlagIv;
    this.titleText = highLineFlagTv;
    this.gbIdItemDirectLineFlagTv = lineFlagTv;
    this.detailText = delayDataTv;
    this.detailContainer = delayInfo;
    this.gbIdItemNodeDividerView = dividerView;
    this.contentLayout = contentLayout;
    // Reuses contentLayout, so changes through either field affect the same view.
    this.gbIdItemNodeInfoContainer = contentLayout;
    this.actionText = nodeNameTv;
    this.actionIcon = netStateIv;
    this.statusIcon = nodeStateIv;
    this.statusText = nodeStateTv;
    this.gbIdItemSelectStateIv = selectStateIv;
  }

  public static @NonNull BoostLayoutNodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostLayoutNodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on the library creating a subclass of this type for this layout id.
    return (BoostLayoutNodeInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_node_info, root, attachToRoot, bindingComponent);
  }
}
