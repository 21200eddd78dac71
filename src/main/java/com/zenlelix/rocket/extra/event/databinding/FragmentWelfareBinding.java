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

/**
 * Exposes the views of the welfare fragment layout by name. All fields are set once in the
 * constructor and never reassigned.
 */
public abstract class FragmentWelfareBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WelfareEmptyView emptyView;

  @NonNull
  public final CommonExtraErrorView errorView;

  @NonNull
  public final CommonExtraLoadingView loadingView;

  @NonNull
  public final RecyclerView entryList;

  @NonNull
  public final NestedScrollableHost scrollableHost;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listTitle;

  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final TextView rewardGet;

  @NonNull
  public final AppCompatImageView rewardGetIcon;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final Space rewardListGuideSpace;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TapSimpleDraweeView topBannerImage;

  /**
   * guideLineSpace is accepted but not stored. The parameter order must match the casts in
   * FragmentWelfareBindingImpl, or views land in the wrong fields or fail to cast.
   */
  protected FragmentWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, WelfareEmptyView emptyView, CommonExtraErrorView errorView,
      CommonExtraLoadingView loadingView, RecyclerView entryList,
      NestedScrollableHost scrollableHost, Space guideLineSpace, RecyclerView list,
      LinearLayout listTitle, LinearLayout rewardContainer, TextView rewardGet,
      AppCompatImageView rewardGetIcon, ImageView rewardIcon, Space rewardListGuideSpace,
      TextView taskDesc, TextView taskName, TapSimpleDraweeView topBannerImage) {
    // _localFieldCount is passed through unchanged; the Impl supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.entryList = entryList;
    this.scrollableHost = scrollableHost;
    this.list = list;
    this.listTitle = listTitle;
    this.rewardContainer = rewardContainer;
    this.rewardGet = rewardGet;
    this.rewardGetIcon = rewardGetIcon;
    this.rewardIcon = rewardIcon;
    this.rewardListGuideSpace = rewardListGuideSpace;
    this.taskDesc = taskDesc;
    this.taskName = taskName;
    this.topBannerImage = topBannerImage;
  }
}
