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
 * Binding for mygame_fragment_local_list. It has one final field per view with an id, and the
 * subclass supplies those views.
 */
public abstract class MygameFragmentLocalListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MyGameBanner banner;

  @NonNull
  public final BottomRewardView bottomRewardView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final BottomTipsView loginTipsView;

  @NonNull
  public final MyGamePullRefreshHeader pullRefreshHeader;

  @NonNull
  public final ImageView refreshHeaderTopIv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShadowLayout rewardContainer;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TapCommonListView tapList;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TwoLevelHeader twoLevelHeader;

  /**
   * Arguments are positional, and their order differs from the field order: loginTipsView and
   * refreshHeaderTopIv come last. Subclasses must pass views in exactly this order.
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected MygameFragmentLocalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, MyGameBanner banner, BottomRewardView bottomRewardView,
      CoordinatorLayout coordinatorLayout, ConstraintLayout header, ConstraintLayout headerContainer,
      MyGamePullRefreshHeader pullRefreshHeader, SmartRefreshLayout refreshLayout,
      ShadowLayout rewardContainer, ImageView search, TapCommonListView tapList, LinearLayout toolbar,
      TwoLevelHeader twoLevelHeader, BottomTipsView loginTipsView, ImageView refreshHeaderTopIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bottomRewardView = bottomRewardView;
    this.coordinatorLayout = coordinatorLayout;
    this.header = header;
    this.headerContainer = headerContainer;
    this.pullRefreshHeader = pullRefreshHeader;
    this.refreshLayout = refreshLayout;
    this.rewardContainer = rewardContainer;
    this.search = search;
    this.tapList = tapList;
    this.toolbar = toolbar;
    this.twoLevelHeader = twoLevelHeader;
    this.loginTipsView = loginTipsView;
    this.refreshHeaderTopIv = refreshHeaderTopIv;
  }

  /**
   * Inflates with the default component set through DataBindingUtil. The concrete binding is
   * chosen from the layout id.
   */
  @NonNull
  public static MygameFragmentLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null and is passed to inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static MygameFragmentLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MygameFragmentLocalListBinding>inflateInternal(inflater, R.layout.mygame_fragment_local_list, root, attachToRoot, component);
  }
}
