/*
 * Binds the views of the game-comment item layout. inflate creates the view tree, and bind looks
 * up six required children by id and returns them in a binding whose getRoot is the LinearLayout
 * root. bind checks the children in a fixed order. At the first missing one it throws with that
 * id's resource name, so a layout change that drops or renames one of these ids fails at bind time
 * rather than later.
 */
package com.zenlelix.rocket.sdk.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.sdk.ad.R;

public final class ItemGameCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TapSimpleDraweeView leftCover;

  @NonNull
  public final TextView reviewContent;

  @NonNull
  public final TextView reviewTip;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TapSimpleDraweeView rightCover;

  @NonNull
  public final LinearLayout scoreContainer;

  private ItemGameCommentBinding(@NonNull LinearLayout root, @NonNull TapSimpleDraweeView leftCover,
      @NonNull TextView reviewContent, @NonNull TextView reviewTip, @NonNull TextView reviewTitle,
      @NonNull TapSimpleDraweeView rightCover, @NonNull LinearLayout scoreContainer) {
    this.root = root;
    this.leftCover = leftCover;
    this.reviewContent = reviewContent;
    this.reviewTip = reviewTip;
    this.reviewTitle = reviewTitle;
    this.rightCover = rightCover;
    this.scoreContainer = scoreContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemGameCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand instead. This way
    // the binding is built from the same root either way. Passing attachToParent as true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_game_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result, so breaking out leaves id naming
    // the first missing view. Example: if reviewTip is absent, id is
    // item_game_comment_id_review_tip, and the later lookups are skipped.
    missingId: {
      id = R.id.item_game_comment_id_left_cover;
      TapSimpleDraweeView leftCover = rootView.findViewById(id);
      if (leftCover == null) {
        break missingId;
      }

      id = R.id.item_game_comment_id_review_content;
      TextView reviewContent = rootView.findViewById(id);
      if (reviewContent == null) {
        break missingId;
      }

      id = R.id.item_game_comment_id_review_tip;
      TextView reviewTip = rootView.findViewById(id);
      if (reviewTip == null) {
        break missingId;
      }

      id = R.id.item_game_comment_id_review_title;
      TextView reviewTitle = rootView.findViewById(id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.item_game_comment_id_right_cover;
      TapSimpleDraweeView rightCover = rootView.findViewById(id);
      if (rightCover == null) {
        break missingId;
      }

      id = R.id.item_game_comment_id_score_container;
      LinearLayout scoreContainer = rootView.findViewById(id);
      if (scoreContainer == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ItemGameCommentBinding((LinearLayout) rootView, leftCover, reviewContent,
          reviewTip, reviewTitle, rightCover, scoreContainer);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
