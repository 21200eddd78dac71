/*
 * Exposes the three views of the like layout, a LinearLayout container, an icon and a count text
 * view, as public final fields. The inflate methods return the concrete binding that the data
 * binding library builds for that layout id.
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
 * Typed view holder for R.layout.boost_layout_like: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutLikeBinding extends ViewDataBinding {
  /**
   * The container's view must be a LinearLayout, because the subclass casts to that type when the
   * binding is created.
   */
  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCount;

  /**
   * Each parameter has a different type, so if the subclass passes them out of order, the code
   * fails to compile rather than silently misplacing views.
   */
  protected BoostLayoutLikeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout likeContainer, ImageView likeIcon, TextView likeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeContainer = likeContainer;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
  }

  /**
   * Fills in the default binding component and defers to the four-argument form.
   */
  public static @NonNull BoostLayoutLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the library maps this layout id to a subclass of this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutLikeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_like, root, attachToRoot, bindingComponent);
  }
}
