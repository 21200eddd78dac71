/*
 * Exposes nine views of the game-info layout as public final fields: an icon, several text views,
 * image views, a LinearLayout container and a plain View. The static inflate methods pass the
 * layout id to the data binding library. The library constructs the concrete subclass, which looks
 * up each view and passes it to the protected constructor here to store. No variables are bound,
 * so all content is set by whatever code holds the binding.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_game_info: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutGameInfoBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor, from the view the subclass found under the
   * matching id.
   */
  @NonNull
  public final TapSimpleDraweeView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gbIdActBoostGamePackageLabel;

  @NonNull
  public final TextView boostTime;

  @NonNull
  public final ImageView gbIdActBoostBoostHelper;

  /**
   * Typed as LinearLayout. The view cast into it must be a LinearLayout, or the cast in the
   * subclass fails when the binding is created.
   */
  @NonNull
  public final LinearLayout gbIdActBoostGameRegionContainer;

  @NonNull
  public final TextView region;

  /**
   * Typed as plain View, so any view type under this id passes the cast.
   */
  @NonNull
  public final View gbIdActBoostGameRegionMiddleLine;

  @NonNull
  public final ImageView gbIdActBoostGameRegionIcon;

  /**
   * Four parameters are TextView and two are ImageView. Swapping two arguments of the same type in
   * the subclass compiles but puts views in the wrong fields; swapping arguments of different
   * types fails at the subclass's cast instead.
   */
  protected BoostLayoutGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TapSimpleDraweeView gameIcon, TextView gameName, TextView gbIdActBoostGamePackageLabel, TextView boostTime, ImageView gbIdActBoostBoostHelper, LinearLayout gbIdActBoostGameRegionContainer, TextView region, View gbIdActBoostGameRegionMiddleLine, ImageView gbIdActBoostGameRegionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gbIdActBoostGamePackageLabel = gbIdActBoostGamePackageLabel;
    this.boostTime = boostTime;
    this.gbIdActBoostBoostHelper = gbIdActBoostBoostHelper;
    this.gbIdActBoostGameRegionContainer = gbIdActBoostGameRegionContainer;
    this.region = region;
    this.gbIdActBoostGameRegionMiddleLine = gbIdActBoostGameRegionMiddleLine;
    this.gbIdActBoostGameRegionIcon = gbIdActBoostGameRegionIcon;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  public static @NonNull BoostLayoutGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of inflateInternal is cast to this type, which holds only while the library maps
   * this layout to a subclass of it.
   */
  @Deprecated
  public static @NonNull BoostLayoutGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutGameInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_game_info, root, attachToRoot, bindingComponent);
  }
}
