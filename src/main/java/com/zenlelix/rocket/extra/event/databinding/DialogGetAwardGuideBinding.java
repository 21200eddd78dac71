package com.zenlelix.rocket.extra.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.extra.event.R;

/**
 * Keeps direct references to the views of dialog_get_award_guide so callers skip repeated lookups.
 * Only the fields below are stored; other views are checked for presence and then dropped.
 */
public final class DialogGetAwardGuideBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout root;

  @NonNull
  public final TextView btnCancel1;

  @NonNull
  public final TextView btnCancel2;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupNotEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar listLoading;

  @NonNull
  public final FrameLayout moreGetMethodLayout;

  @NonNull
  public final TextView tvGetNow;

  @NonNull
  public final TextView tvRewardGuideSubTitle;

  @NonNull
  public final TextView tvRewardGuideTitle;

  /**
   * ivMore, listContainer, tvMore and tvRewardGuideTipsContainer must exist in the layout but are
   * not kept. Only their presence counts.
   */
  private DialogGetAwardGuideBinding(@NonNull ShadowLayout rootView, @NonNull TextView btnCancel1,
      @NonNull TextView btnCancel2, @NonNull Group groupEmpty, @NonNull Group groupNotEmpty,
      @NonNull AppCompatImageView ivMore, @NonNull RecyclerView list,
      @NonNull NestedScrollView listContainer, @NonNull ProgressBar listLoading,
      @NonNull FrameLayout moreGetMethodLayout, @NonNull TextView tvGetNow, @NonNull TextView tvMore,
      @NonNull TextView tvRewardGuideSubTitle,
      @NonNull LinearLayoutCompat tvRewardGuideTipsContainer,
      @NonNull TextView tvRewardGuideTitle) {
    this.root = rootView;
    this.btnCancel1 = btnCancel1;
    this.btnCancel2 = btnCancel2;
    this.groupEmpty = groupEmpty;
    this.groupNotEmpty = groupNotEmpty;
    this.list = list;
    this.listLoading = listLoading;
    this.moreGetMethodLayout = moreGetMethodLayout;
    this.tvGetNow = tvGetNow;
    this.tvRewardGuideSubTitle = tvRewardGuideSubTitle;
    this.tvRewardGuideTitle = tvRewardGuideTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGetAwardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params. Adding the view
    // happens below, and only on request.
    View root = inflater.inflate(R.layout.dialog_get_award_guide, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetAwardGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was absent.
    int id;
    // Any absent view breaks out of this block and ends in the exception below. Reaching the
    // return means all thirteen views were found.
    missingId: {
      id = R.id.event_btn_cancel1;
      TextView btnCancel1 = rootView.findViewById(id);
      if (btnCancel1 == null) {
        break missingId;
      }

      id = R.id.event_btn_cancel2;
      TextView btnCancel2 = rootView.findViewById(id);
      if (btnCancel2 == null) {
        break missingId;
      }

      id = R.id.event_group_empty;
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.event_group_not_empty;
      Group groupNotEmpty = rootView.findViewById(id);
      if (groupNotEmpty == null) {
        break missingId;
      }

      id = R.id.event_iv_more;
      AppCompatImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.event_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.event_list_container;
      NestedScrollView listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.event_list_loading;
      ProgressBar listLoading = rootView.findViewById(id);
      if (listLoading == null) {
        break missingId;
      }

      id = R.id.event_more_get_method;
      FrameLayout moreGetMethodLayout = rootView.findViewById(id);
      if (moreGetMethodLayout == null) {
        break missingId;
      }

      id = R.id.event_tv_get_now;
      TextView tvGetNow = rootView.findViewById(id);
      if (tvGetNow == null) {
        break missingId;
      }

      id = R.id.event_tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.event_tv_reward_guide_sub_title;
      TextView tvRewardGuideSubTitle = rootView.findViewById(id);
      if (tvRewardGuideSubTitle == null) {
        break missingId;
      }

      id = R.id.event_tv_reward_guide_tips_container;
      LinearLayoutCompat tvRewardGuideTipsContainer = rootView.findViewById(id);
      if (tvRewardGuideTipsContainer == null) {
        break missingId;
      }

      id = R.id.event_tv_reward_guide_title;
      TextView tvRewardGuideTitle = rootView.findViewById(id);
      if (tvRewardGuideTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ShadowLayout. Any other root type throws
      // ClassCastException.
      return new DialogGetAwardGuideBinding((ShadowLayout) rootView, btnCancel1, btnCancel2,
          groupEmpty, groupNotEmpty, ivMore, list, listContainer, listLoading, moreGetMethodLayout,
          tvGetNow, tvMore, tvRewardGuideSubTitle, tvRewardGuideTipsContainer, tvRewardGuideTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
