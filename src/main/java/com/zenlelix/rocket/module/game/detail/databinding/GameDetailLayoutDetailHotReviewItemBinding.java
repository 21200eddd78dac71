/*
 * Plain view binding for one hot review item. It inflates the item layout, looks up an avatar, a
 * name, content, a time, a played tips text and a score container under the root, and wraps them
 * together with the root. Unlike the data-binding classes, it keeps no dirty state and holds no
 * variables. bind can also wrap a view inflated elsewhere.
 */
package com.zenlelix.rocket.module.game.detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.module.game.detail.R;

/**
 * View binding for the layout game_detail_layout_detail_hot_review_item.xml.
 */
public final class GameDetailLayoutDetailHotReviewItemBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TapSimpleDraweeView infoReviewHotItemAvatar;

  @NonNull
  public final TextView infoReviewHotItemContent;

  @NonNull
  public final TextView infoReviewHotItemName;

  @NonNull
  public final TextView infoReviewHotItemPlayedTips;

  @NonNull
  public final LinearLayout infoReviewHotItemScoreContainer;

  @NonNull
  public final TextView infoReviewHotItemTime;

  private GameDetailLayoutDetailHotReviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TapSimpleDraweeView infoReviewHotItemAvatar, @NonNull TextView infoReviewHotItemContent,
      @NonNull TextView infoReviewHotItemName, @NonNull TextView infoReviewHotItemPlayedTips,
      @NonNull LinearLayout infoReviewHotItemScoreContainer, @NonNull TextView infoReviewHotItemTime) {
    this.rootView = rootView;
    this.infoReviewHotItemAvatar = infoReviewHotItemAvatar;
    this.infoReviewHotItemContent = infoReviewHotItemContent;
    this.infoReviewHotItemName = infoReviewHotItemName;
    this.infoReviewHotItemPlayedTips = infoReviewHotItemPlayedTips;
    this.infoReviewHotItemScoreContainer = infoReviewHotItemScoreContainer;
    this.infoReviewHotItemTime = infoReviewHotItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailLayoutDetailHotReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailLayoutDetailHotReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the item root and not parent. It
    // is added afterwards only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_detail_layout_detail_hot_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the item root in both cases, so the lookups never search the parent's other
    // children.
    return bind(root);
  }

  @NonNull
  public static GameDetailLayoutDetailHotReviewItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. The children are found by id beneath it,
    // each looked up once here.
    return new GameDetailLayoutDetailHotReviewItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.info_review_hot_item_avatar),
        rootView.findViewById(R.id.info_review_hot_item_content),
        rootView.findViewById(R.id.info_review_hot_item_name),
        rootView.findViewById(R.id.info_review_hot_item_played_tips),
        rootView.findViewById(R.id.info_review_hot_item_score_container),
        rootView.findViewById(R.id.info_review_hot_item_time));
  }
}
