/*
 * Binds the dialog_receive_fresh_return_gift_success layout: inflate creates the tree, and bind
 * checks seven child ids in turn and throws on the first absent one. Otherwise the private
 * constructor stores the root and three text views; the other children are only verified to exist.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.extra.event.R;

public final class DialogReceiveFreshReturnGiftSuccessBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a layout with another top
   * element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView rewardContentTv;

  @NonNull
  public final TextView rewardTypeTv;

  /**
   * dialogContainer, dialogHeaderImg, rewardTipsContainer and shadowLayout are received but not
   * stored, so only their presence matters; removing one of them from the layout still makes bind
   * throw.
   */
  private DialogReceiveFreshReturnGiftSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull AppCompatImageView dialogHeaderImg,
      @NonNull TextView closeTv, @NonNull TextView rewardContentTv,
      @NonNull LinearLayout rewardTipsContainer, @NonNull TextView rewardTypeTv,
      @NonNull ShadowLayout shadowLayout) {
    this.root = rootView;
    this.closeTv = closeTv;
    this.rewardContentTv = rewardContentTv;
    this.rewardTypeTv = rewardTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReceiveFreshReturnGiftSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; with a null parent the inflater ignores the root's
    // layout_ attributes, so the caller must give layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveFreshReturnGiftSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs before bind, so a missing child throws after the root is already in parent, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_receive_fresh_return_gift_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveFreshReturnGiftSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the first missing view, for example
      // R.id.dialog_header_img when only that view is absent.
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_header_img;
      AppCompatImageView dialogHeaderImg = rootView.findViewById(id);
      if (dialogHeaderImg == null) {
        break missingId;
      }

      id = R.id.dialog_receive_dialog_close_tv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.dialog_receive_reward_content_tv;
      TextView rewardContentTv = rootView.findViewById(id);
      if (rewardContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_receive_reward_tips_container;
      LinearLayout rewardTipsContainer = rootView.findViewById(id);
      if (rewardTipsContainer == null) {
        break missingId;
      }

      id = R.id.dialog_receive_reward_type_tv;
      TextView rewardTypeTv = rootView.findViewById(id);
      if (rewardTypeTv == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = rootView.findViewById(id);
      if (shadowLayout == null) {
        break missingId;
      }

      return new DialogReceiveFreshReturnGiftSuccessBinding((ConstraintLayout) rootView,
          dialogContainer, dialogHeaderImg, closeTv, rewardContentTv, rewardTipsContainer,
          rewardTypeTv, shadowLayout);
    }
    // The message uses the resource name of the failing id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
