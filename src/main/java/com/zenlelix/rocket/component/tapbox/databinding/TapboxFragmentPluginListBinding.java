/*
 * Binds the plugin-list fragment layout to typed view references. inflate builds the layout and
 * hands the root to bind. bind looks up each required child by id in a fixed order and builds the
 * holder only when all of them are found. If any child is missing, bind throws a
 * NullPointerException that names the first missing id.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView;
import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxFragmentPluginListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView neededPluginList;

  @NonNull
  public final RecyclerView otherPluginList;

  @NonNull
  public final TextView otherPluginsTitle;

  @NonNull
  public final CommonExtraErrorView pluginErrorView;

  @NonNull
  public final CommonExtraLoadingView pluginLoadingView;

  @NonNull
  public final NestedScrollView pluginMain;

  /**
   * Takes every view that bind looked up, including the two title TextViews that are not kept as
   * fields.
   */
  private TapboxFragmentPluginListBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView closeButton, @NonNull RecyclerView neededPluginList,
      @NonNull TextView neededPluginsTitle, @NonNull RecyclerView otherPluginList,
      @NonNull TextView otherPluginsTitle, @NonNull CommonExtraErrorView pluginErrorView,
      @NonNull CommonExtraLoadingView pluginLoadingView, @NonNull NestedScrollView pluginMain,
      @NonNull TextView pluginListTitle) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.neededPluginList = neededPluginList;
    this.otherPluginList = otherPluginList;
    this.otherPluginsTitle = otherPluginsTitle;
    this.pluginErrorView = pluginErrorView;
    this.pluginLoadingView = pluginLoadingView;
    this.pluginMain = pluginMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TapboxFragmentPluginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own parameters still come from the parent, then
    // attaches manually below; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.tapbox_fragment_plugin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapboxFragmentPluginListBinding bind(@NonNull View rootView) {
    // The id is assigned before each lookup, so when a lookup fails and the block is left, id
    // still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tapbox_needed_plugin_list;
      RecyclerView neededPluginList = ViewBindings.findChildViewById(rootView, id);
      if (neededPluginList == null) {
        break missingId;
      }

      id = R.id.tapbox_needed_plugins_group;
      TextView neededPluginsTitle = ViewBindings.findChildViewById(rootView, id);
      if (neededPluginsTitle == null) {
        break missingId;
      }

      id = R.id.tapbox_other_plugin_list;
      RecyclerView otherPluginList = ViewBindings.findChildViewById(rootView, id);
      if (otherPluginList == null) {
        break missingId;
      }

      id = R.id.tapbox_other_plugins_group;
      TextView otherPluginsTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherPluginsTitle == null) {
        break missingId;
      }

      id = R.id.tapbox_plugin_error_view;
      CommonExtraErrorView pluginErrorView = ViewBindings.findChildViewById(rootView, id);
      if (pluginErrorView == null) {
        break missingId;
      }

      id = R.id.tapbox_plugin_loading_view;
      CommonExtraLoadingView pluginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pluginLoadingView == null) {
        break missingId;
      }

      id = R.id.tapbox_plugin_main;
      NestedScrollView pluginMain = ViewBindings.findChildViewById(rootView, id);
      if (pluginMain == null) {
        break missingId;
      }

      id = R.id.tv_plugin_list_title;
      TextView pluginListTitle = ViewBindings.findChildViewById(rootView, id);
      if (pluginListTitle == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new TapboxFragmentPluginListBinding((FrameLayout) rootView, closeButton,
          neededPluginList, neededPluginsTitle, otherPluginList, otherPluginsTitle,
          pluginErrorView, pluginLoadingView, pluginMain, pluginListTitle);
    }
    // Turns the numeric id into its resource name for the error message; for example, a missing
    // close button reports the name of btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
