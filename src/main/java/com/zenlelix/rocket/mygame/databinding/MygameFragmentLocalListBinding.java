/*
 * Holds typed references to the views of the mygame_fragment_local_list layout: a refresh layout
 * with a two-level header, and a coordinator layout with an app bar, banner and list, plus
 * toolbar, bottom tips and reward views. The static inflate methods pass the layout id to
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the concrete subclass.
 * That subclass looks up each view and hands it to the protected constructor. Every view field is
 * final and is set once in that constructor, so callers read the fields directly after inflation.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.commonlibrary.view.BottomRewardView;
import com.zenlelix.rocket.commonlibrary.view.BottomTipsView;
import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.moudle.mygame.view.MyGameBanner;
import com.zenlelix.rocket.moudle.mygame.view.MyGamePullRefreshHeader;
import com.zenlelix.rocket.mygame.R;

/**
 * Declares no bindable variables of its own. Its public fields are the way callers reach the
 * layout's views, and each field has the view class the layout uses at that id.
 */
public abstract class MygameFragmentLocalListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout gmIdFragmentMygameAppbar;

  @NonNull
  public final MyGameBanner gmIdFragmentMygameBanner;

  @NonNull
  public final BottomRewardView gmIdFragmentMygameBottomRewardView;

  @NonNull
  public final CoordinatorLayout gmIdFragmentMygameCoordinatorLayout;

  /**
   * This field and gmIdFragmentMygameHeaderContainer share the ConstraintLayout type, so swapping
   * them in a constructor call still compiles; only the argument position keeps them apart.
   */
  @NonNull
  public final ConstraintLayout gmIdFragmentMygameHeader;

  @NonNull
  public final ConstraintLayout gmIdFragmentMygameHeaderContainer;

  @NonNull
  public final BottomTipsView gmIdFragmentMygameloginTipsView;

  @NonNull
  public final MyGamePullRefreshHeader gmIdFragmentMygameRefreshHeader;

  @NonNull
  public final ImageView gmIdRefreshHeaderTopIv;

  @NonNull
  public final SmartRefreshLayout gmIdFragmentMygameRefreshLayout;

  @NonNull
  public final ShadowLayout gmIdFragmentMygameRewardContainer;

  /**
   * Both this field and gmIdRefreshHeaderTopIv are ImageViews, so a swapped argument binds the
   * wrong view without any compile or cast error.
   */
  @NonNull
  public final ImageView gmIdFragmentMygameSearch;

  @NonNull
  public final TapCommonListView gmIdFragmentMygameTapList;

  @NonNull
  public final LinearLayout gmIdFragmentMygameToolbar;

  @NonNull
  public final TwoLevelHeader gmIdFragmentMygameTwoLevelHeader;

  /**
   * Typed only as View, so callers get no widget-specific methods on this space without a cast.
   */
  @NonNull
  public final View gmIdFragmentMygameTopSpace;

  /**
   * Arguments are positional, and their order differs from the field order: gmIdFragmentMygameloginTipsView and
   * gmIdRefreshHeaderTopIv come last. Subclasses must pass views in exactly this order.
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected MygameFragmentLocalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout gmIdFragmentMygameAppbar, MyGameBanner gmIdFragmentMygameBanner, BottomRewardView gmIdFragmentMygameBottomRewardView,
      CoordinatorLayout gmIdFragmentMygameCoordinatorLayout, ConstraintLayout gmIdFragmentMygameHeader, ConstraintLayout gmIdFragmentMygameHeaderContainer,
      MyGamePullRefreshHeader gmIdFragmentMygameRefreshHeader, SmartRefreshLayout gmIdFragmentMygameRefreshLayout,
      ShadowLayout gmIdFragmentMygameRewardContainer, ImageView gmIdFragmentMygameSearch, TapCommonListView gmIdFragmentMygameTapList, LinearLayout gmIdFragmentMygameToolbar,
      TwoLevelHeader gmIdFragmentMygameTwoLevelHeader, BottomTipsView gmIdFragmentMygameloginTipsView, ImageView gmIdRefreshHeaderTopIv, View gmIdFragmentMygameTopSpace) {
    // Java runs the base constructor first; it stores the component and root before any view field
    // below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.gmIdFragmentMygameAppbar = gmIdFragmentMygameAppbar;
    this.gmIdFragmentMygameBanner = gmIdFragmentMygameBanner;
    this.gmIdFragmentMygameBottomRewardView = gmIdFragmentMygameBottomRewardView;
    this.gmIdFragmentMygameCoordinatorLayout = gmIdFragmentMygameCoordinatorLayout;
    this.gmIdFragmentMygameHeader = gmIdFragmentMygameHeader;
    this.gmIdFragmentMygameHeaderContainer = gmIdFragmentMygameHeaderContainer;
    this.gmIdFragmentMygameRefreshHeader = gmIdFragmentMygameRefreshHeader;
    this.gmIdFragmentMygameRefreshLayout = gmIdFragmentMygameRefreshLayout;
    this.gmIdFragmentMygameRewardContainer = gmIdFragmentMygameRewardContainer;
    this.gmIdFragmentMygameSearch = gmIdFragmentMygameSearch;
    this.gmIdFragmentMygameTapList = gmIdFragmentMygameTapList;
    this.gmIdFragmentMygameToolbar = gmIdFragmentMygameToolbar;
    this.gmIdFragmentMygameTwoLevelHeader = gmIdFragmentMygameTwoLevelHeader;
    this.gmIdFragmentMygameloginTipsView = gmIdFragmentMygameloginTipsView;
    this.gmIdRefreshHeaderTopIv = gmIdRefreshHeaderTopIv;
    this.gmIdFragmentMygameTopSpace = gmIdFragmentMygameTopSpace;
  }

  @NonNull
  public static MygameFragmentLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component, so callers need not hold a
    // component themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and passes it on unchanged; a null component is
   * accepted.
   */
  @Deprecated
  @NonNull
  public static MygameFragmentLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mygame_fragment_local_list. With attachToRoot true the new
    // views are added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<MygameFragmentLocalListBinding>inflateInternal(inflater, R.layout.mygame_fragment_local_list, root, attachToRoot, component);
  }
}
