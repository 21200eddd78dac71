/*
 * Holds typed references to the views of the dialog_get_award_guide layout so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands it to bind.
 * bind looks up each required child by id and throws at the first one that is absent; otherwise it
 * passes all of them to the private constructor. The constructor keeps the root and most children
 * in final fields, and nothing changes afterwards, so one instance stays tied to one view tree.
 */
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

public final class DialogGetAwardGuideBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to ShadowLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final ShadowLayout root;

  @NonNull
  public final TextView eventBtnCancel1;

  @NonNull
  public final TextView eventBtnCancel2;

  @NonNull
  public final Group eventGroupEmpty;

  @NonNull
  public final Group eventGroupNotEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar listLoading;

  @NonNull
  public final FrameLayout eventMoreGetMethod;

  @NonNull
  public final TextView eventTvGetNow;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRewardGuideSubTitle;

  @NonNull
  public final TextView tvRewardGuideTitle;

  /**
   * ivMore, listContainer and tvRewardGuideTipsContainer must exist in the layout but are
   * not kept. Only their presence counts.
   */
  private DialogGetAwardGuideBinding(@NonNull ShadowLayout rootView, @NonNull TextView eventBtnCancel1,
      @NonNull TextView eventBtnCancel2, @NonNull Group eventGroupEmpty, @NonNull Group eventGroupNotEmpty,
      @NonNull AppCompatImageView ivMore, @NonNull RecyclerView list,
      @NonNull NestedScrollView listContainer, @NonNull ProgressBar listLoading,
      @NonNull FrameLayout eventMoreGetMethod, @NonNull TextView eventTvGetNow, @NonNull TextView tvMore,
      @NonNull TextView tvRewardGuideSubTitle,
      @NonNull LinearLayoutCompat tvRewardGuideTipsContainer,
      @NonNull TextView tvRewardGuideTitle) {
    this.root = rootView;
    this.eventBtnCancel1 = eventBtnCancel1;
    this.eventBtnCancel2 = eventBtnCancel2;
    this.eventGroupEmpty = eventGroupEmpty;
    this.eventGroupNotEmpty = eventGroupNotEmpty;
    this.list = list;
    this.listLoading = listLoading;
    this.eventMoreGetMethod = eventMoreGetMethod;
    this.eventTvGetNow = eventTvGetNow;
    this.tvMore = tvMore;
    this.tvRewardGuideSubTitle = tvRewardGuideSubTitle;
    this.tvRewardGuideTitle = tvRewardGuideTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as ShadowLayout instead of plain View.
   */
  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  /**
   * Inflates and binds in one step; addView runs before bind, so if a child is missing the
   * exception is thrown after the root is already inside parent.
   */
  @NonNull
  public static DialogGetAwardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params of the parent's
    // type for the root.
    View root = inflater.inflate(R.layout.dialog_get_award_guide, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any view whose tree holds all fourteen required ids and whose own class is ShadowLayout,
   * whether or not it came from inflate.
   */
  @NonNull
  public static DialogGetAwardGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found; views are checked in this fixed order and later ones are not searched once one is
    // missing.
    missingId: {
      id = R.id.event_btn_cancel1;
      TextView eventBtnCancel1 = rootView.findViewById(id);
      if (eventBtnCancel1 == null) {
        break missingId;
      }

      id = R.id.event_btn_cancel2;
      TextView eventBtnCancel2 = rootView.findViewById(id);
      if (eventBtnCancel2 == null) {
        break missingId;
      }

      id = R.id.event_group_empty;
      Group eventGroupEmpty = rootView.findViewById(id);
      if (eventGroupEmpty == null) {
        break missingId;
      }

      id = R.id.event_group_not_empty;
      Group eventGroupNotEmpty = rootView.findViewById(id);
      if (eventGroupNotEmpty == null) {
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
      FrameLayout eventMoreGetMethod = rootView.findViewById(id);
      if (eventMoreGetMethod == null) {
        break missingId;
      }

      id = R.id.event_tv_get_now;
      TextView eventTvGetNow = rootView.findViewById(id);
      if (eventTvGetNow == null) {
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

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ShadowLayout.
      return new DialogGetAwardGuideBinding((ShadowLayout) rootView, eventBtnCancel1, eventBtnCancel2,
          eventGroupEmpty, eventGroupNotEmpty, ivMore, list, listContainer, listLoading, eventMoreGetMethod,
          eventTvGetNow, tvMore, tvRewardGuideSubTitle, tvRewardGuideTipsContainer, tvRewardGuideTitle);
    }
    // Turns the failing id into its full resource name of the form package:id/entry, so if
    // event_tv_more is absent the message ends with id/event_tv_more. Throwing instead of
    // returning null means callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
