/*
 * Abstract binding that exposes sixteen views of a layout as public final fields: a scroll
 * container, empty, error and loading views, two RecyclerViews, and the reward, task and banner
 * views. A subclass maps the views from the inflated tree and passes them in constructor order.
 * The constructor only copies them and forwards the component, root and local field count to
 * ViewDataBinding.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.commonlibrary.view.NestedScrollableHost;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.extra.event.features.welfare.widget.WelfareEmptyView;

public abstract class FragmentWelfareBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView fragmentWelfareContainer;

  /**
   * A custom empty-state view class; the subclass's cast must match the view's real type in the
   * layout.
   */
  @NonNull
  public final WelfareEmptyView fragmentWelfareEmpty;

  @NonNull
  public final CommonExtraErrorView fragmentWelfareError;

  @NonNull
  public final CommonExtraLoadingView fragmentWelfareLoading;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final NestedScrollableHost gdIdFragmentEventEntryListContainer;

  @NonNull
  public final RecyclerView gdIdFragmentEventList;

  @NonNull
  public final LinearLayout gdIdFragmentEventListTitle;

  @NonNull
  public final LinearLayout gdIdFragmentEventRewardContainer;

  @NonNull
  public final TextView gdIdFragmentEventRewardGet;

  @NonNull
  public final AppCompatImageView gdIdFragmentEventRewardGetIv;

  /**
   * A plain ImageView, unlike the AppCompatImageView of gdIdFragmentEventRewardGetIv, so the cast
   * in the subclass has to match.
   */
  @NonNull
  public final ImageView rewardIcon;

  /**
   * A Space, so it draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space gdIdFragmentEventRewardListGuideView;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TapSimpleDraweeView gdIdFragmentEventTopBannerIv;

  /**
   * Parameters are positional and several share one type, so the subclass must pass each view in
   * exactly this order; swapping taskDesc and taskName still compiles but binds the wrong views.
   */
  protected FragmentWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView fragmentWelfareContainer, WelfareEmptyView fragmentWelfareEmpty, CommonExtraErrorView fragmentWelfareError,
      CommonExtraLoadingView fragmentWelfareLoading, RecyclerView entryList,
      NestedScrollableHost gdIdFragmentEventEntryListContainer, Space guideLineSpace, RecyclerView gdIdFragmentEventList,
      LinearLayout gdIdFragmentEventListTitle, LinearLayout gdIdFragmentEventRewardContainer, TextView gdIdFragmentEventRewardGet,
      AppCompatImageView gdIdFragmentEventRewardGetIv, ImageView rewardIcon, Space gdIdFragmentEventRewardListGuideView,
      TextView taskDesc, TextView taskName, TapSimpleDraweeView gdIdFragmentEventTopBannerIv) {
    // _localFieldCount is the number of observed fields ViewDataBinding tracks;
    // FragmentWelfareBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentWelfareContainer = fragmentWelfareContainer;
    this.fragmentWelfareEmpty = fragmentWelfareEmpty;
    this.fragmentWelfareError = fragmentWelfareError;
    this.fragmentWelfareLoading = fragmentWelfareLoading;
    this.entryList = entryList;
    this.gdIdFragmentEventEntryListContainer = gdIdFragmentEventEntryListContainer;
    this.gdIdFragmentEventList = gdIdFragmentEventList;
    this.gdIdFragmentEventListTitle = gdIdFragmentEventListTitle;
    this.gdIdFragmentEventRewardContainer = gdIdFragmentEventRewardContainer;
    this.gdIdFragmentEventRewardGet = gdIdFragmentEventRewardGet;
    this.gdIdFragmentEventRewardGetIv = gdIdFragmentEventRewardGetIv;
    this.rewardIcon = rewardIcon;
    this.gdIdFragmentEventRewardListGuideView = gdIdFragmentEventRewardListGuideView;
    this.taskDesc = taskDesc;
    this.taskName = taskName;
    this.gdIdFragmentEventTopBannerIv = gdIdFragmentEventTopBannerIv;
  }
}
