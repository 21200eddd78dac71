/*
 * Binds dialog_receive_reward_success, whose root FrameLayout also serves as rewardContainer,
 * together with close, content and type TextViews found by id. Both inflate overloads end in bind,
 * which looks the ids up one at a time. It throws NullPointerException naming the first one
 * missing.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.R;

public final class DialogReceiveRewardSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final FrameLayout rewardContainer;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView typeTv;

  private DialogReceiveRewardSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TextView closeTv, @NonNull FrameLayout rewardContainer, @NonNull TextView contentTv,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.rewardContainer = rewardContainer;
    this.contentTv = contentTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveRewardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params only; adding to the parent
    // is then done explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_receive_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardSuccessBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break the message names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.gm_id_receive_dialog_close_tv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is needed; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout rewardContainer = (FrameLayout) rootView;

      id = R.id.gm_id_receive_reward_content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.gm_id_receive_reward_type_tv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      return new DialogReceiveRewardSuccessBinding((FrameLayout) rootView, closeTv, rewardContainer,
          contentTv, typeTv);
    }
    // getResourceName yields package:type/entry, so a missing close view produces a message ending
    // in id/gm_id_receive_dialog_close_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
