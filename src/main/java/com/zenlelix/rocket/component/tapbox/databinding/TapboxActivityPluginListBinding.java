/*
 * Declares the plugin list screen's view references as public final fields for callers to use, and
 * leaves binding logic to its subclass. The subclass finds the views in the inflated hierarchy and
 * passes them to the protected constructor, which stores eight of the ten views it receives. The
 * class holds no variables or observable state of its own.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;

/**
 * Callers reach the plugin list views through this type; the subclass supplies the logic that sets
 * and rebinds them.
 */
public abstract class TapboxActivityPluginListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final CommonExtraErrorView errorView;

  @NonNull
  public final ShadowLayout contentLayout;

  @NonNull
  public final CommonExtraLoadingView loadingView;

  @NonNull
  public final NestedScrollView mainScroll;

  /**
   * The neededPluginList and otherPluginList fields each hold a separate RecyclerView. The
   * constructor fills each from its own parameter, so swapping the arguments would silently swap
   * the two lists.
   */
  @NonNull
  public final RecyclerView neededPluginList;

  @NonNull
  public final RecyclerView otherPluginList;

  @NonNull
  public final TextView otherPluginsGroup;

  /**
   * The parameter order differs from the field order and must match the cast order in the
   * subclass's super call. A view added here needs a matching argument there.
   */
  protected TapboxActivityPluginListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, RecyclerView neededPluginList, TextView neededPluginsGroup,
      RecyclerView otherPluginList, TextView otherPluginsGroup, CommonExtraErrorView errorView,
      ShadowLayout contentLayout, CommonExtraLoadingView loadingView, NestedScrollView mainScroll,
      TextView titleText) {
    // _localFieldCount is the number of observed fields the base class tracks. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.neededPluginList = neededPluginList;
    this.otherPluginList = otherPluginList;
    this.otherPluginsGroup = otherPluginsGroup;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.mainScroll = mainScroll;
  }
}
