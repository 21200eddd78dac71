/*
 * Binds the game list fragment layout by id lookup, without data binding. bind checks eight views
 * under a root FrameLayout in a fixed order and throws with the resource name of the first missing
 * one. It keeps six views as public fields. The two blank-state pictures must exist but are not
 * stored. inflate always ends in bind, so a layout mismatch surfaces when the layout is inflated.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView;
import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxFragmentGameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group blankGroup;

  @NonNull
  public final CommonExtraErrorView errorView;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView moreGameText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stores six of the nine arguments; the two blank pictures are only checked by bind.
   */
  private TapboxFragmentGameListBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView gameList,
      @NonNull Group blankGroup, @NonNull AppCompatImageView blankBottomPic,
      @NonNull AppCompatImageView blankTopPic, @NonNull CommonExtraErrorView errorView,
      @NonNull ProgressBar loadingBar, @NonNull TextView moreGameText) {
    this.rootView = rootView;
    this.blankGroup = blankGroup;
    this.errorView = errorView;
    this.gameList = gameList;
    this.loadingBar = loadingBar;
    this.moreGameText = moreGameText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TapboxFragmentGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, not the parent,
    // before bind searches it.
    View root = inflater.inflate(R.layout.tapbox_fragment_game_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapboxFragmentGameListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The first null lookup in this order is the one reported. For example, if the list and the
    // loading bar are both missing, the error names tapbox_game_list.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list;
      RecyclerView gameList = rootView.findViewById(id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list_blank;
      Group blankGroup = rootView.findViewById(id);
      if (blankGroup == null) {
        break missingId;
      }

      // Both blank pictures are required: bind fails without them even though the class keeps no
      // reference to them.
      id = R.id.tapbox_game_list_blank_bottom_pic;
      AppCompatImageView blankBottomPic = rootView.findViewById(id);
      if (blankBottomPic == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list_blank_top_pic;
      AppCompatImageView blankTopPic = rootView.findViewById(id);
      if (blankTopPic == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list_error_view;
      CommonExtraErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list_loading;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tapbox_game_list_more_game_text;
      TextView moreGameText = rootView.findViewById(id);
      if (moreGameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new TapboxFragmentGameListBinding((FrameLayout) rootView, refreshLayout, gameList,
          blankGroup, blankBottomPic, blankTopPic, errorView, loadingBar, moreGameText);
    }
    // Turns the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
