/*
 * Binds layout_common_bottom_reward_view by looking up six children of the root FrameLayout in a
 * fixed order: btn, container, desc, leftIcon, rightBg and title. Every one must exist, and the
 * first missing id ends the search with a NullPointerException naming it. Only btn, desc and title
 * are kept as fields. The ShadowLayout container and the two image views are checked for presence
 * but not stored.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.R;
import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;

public final class LayoutCommonBottomRewardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  private LayoutCommonBottomRewardViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btn, @NonNull ShadowLayout container, @NonNull TextView desc,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightBg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonBottomRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding the root to it happens
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_bottom_reward_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonBottomRewardViewBinding bind(@NonNull View rootView) {
    // id holds the current lookup so the message after the block names the view that failed.
    int id;
    missingId: {
      id = R.id.common_bottom_reward_btn;
      AppCompatImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.common_bottom_reward_container;
      // The view found here is assigned to ShadowLayout; a view of another type under this id
      // fails the assignment.
      ShadowLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.common_bottom_reward_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.common_bottom_reward_left_icon;
      AppCompatImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.common_bottom_reward_right_bg;
      AppCompatImageView rightBg = rootView.findViewById(id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.common_bottom_reward_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a different root type throws ClassCastException
      // after all six lookups pass.
      return new LayoutCommonBottomRewardViewBinding((FrameLayout) rootView, btn, container, desc,
          leftIcon, rightBg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
