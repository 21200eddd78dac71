/*
 * Exposes the single image view of the game-banner layout as a public final field, with inflate
 * methods that return the concrete binding the library creates for that layout id.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_game_banner_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutGameBannerInfoBinding extends ViewDataBinding {
  /**
   * The only view this layout exposes, taken from id gb_id_act_boost_cover and stored once by the
   * constructor.
   */
  @NonNull
  public final ImageView gbIdActBoostCover;

  /**
   * Passes the local field count to the base class unchanged; the subclass supplies 0.
   */
  protected BoostLayoutGameBannerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView gbIdActBoostCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gbIdActBoostCover = gbIdActBoostCover;
  }

  /**
   * Supplies DataBindingUtil's default component and defers to the four-argument overload.
   */
  public static @NonNull BoostLayoutGameBannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by layout id and casts the result. This holds only while the library maps this layout
   * to a subclass of this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutGameBannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutGameBannerInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_game_banner_info, root, attachToRoot, bindingComponent);
  }
}
