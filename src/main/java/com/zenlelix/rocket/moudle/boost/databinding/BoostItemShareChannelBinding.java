/*
 * Exposes the image and the name text of a share channel item as final fields, set once by the
 * protected constructor, and inflates R.layout.boost_item_share_channel through
 * ViewDataBinding.inflateInternal. BoostItemShareChannelBindingImpl supplies slot 1 as the image
 * and slot 2 as the text.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_item_share_channel: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostItemShareChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelNameText;

  /**
   * The ImageView comes first, then the TextView, matching the slot order used by the Impl.
   */
  protected BoostItemShareChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView channelImage, TextView channelNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelImage = channelImage;
    this.channelNameText = channelNameText;
  }

  public static @NonNull BoostItemShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static @NonNull BoostItemShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // A null root with attachToRoot false yields a detached item that gets its layout params only
    // when added to a parent.
    return (BoostItemShareChannelBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_item_share_channel, root, attachToRoot, bindingComponent);
  }
}
