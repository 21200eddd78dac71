/*
 * Base type for the search screen's binding: it holds ten views of that layout as public final
 * fields, set once in the constructor, so callers can reach them without findViewById.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;
import com.zenlelix.rocket.commonlibrary.view.StatusBarView;

public abstract class DiscoveryActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView adTips;

  @NonNull
  public final DefaultCommonExtraView defaultView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView feedbackView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TapCommonListView resultList;

  @NonNull
  public final LinearLayout tipsContainer;

  /**
   * Arguments are assigned by position, so a subclass must pass each view in this exact parameter
   * order. _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected DiscoveryActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, ImageView clearIcon, TextView adTips, DefaultCommonExtraView defaultView,
      EditText searchEditText, TextView feedbackView, ImageView inputIcon, FrameLayout listContainer,
      ImageView listInput, RecyclerView recommendList, TapCommonListView resultList,
      LinearLayout tipsContainer, StatusBarView statusBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.clearIcon = clearIcon;
    this.adTips = adTips;
    this.defaultView = defaultView;
    this.searchEditText = searchEditText;
    this.feedbackView = feedbackView;
    this.listContainer = listContainer;
    this.recommendList = recommendList;
    this.resultList = resultList;
    this.tipsContainer = tipsContainer;
  }
}
