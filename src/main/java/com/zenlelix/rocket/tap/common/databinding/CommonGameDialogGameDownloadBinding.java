/*
 * View binding for the game-download dialog layout, holding its icon, five text views and two
 * buttons. inflate inflates the layout without attaching it, adds it to the parent only on
 * request, and hands the root to bind. bind finds each of the eight views by id in layout order.
 * The first one missing stops the search and ends in a NullPointerException naming its resource,
 * so a returned binding always has every field set, and the root is cast to LinearLayout.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

import com.zenlelix.rocket.tap.common.R;

/**
 * Game download confirmation: icon, title, version, size, source and description, with cancel and OK buttons.
 */
public final class CommonGameDialogGameDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById casts to this type, so the layout's icon view must be a TapSimpleDraweeView or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final TapSimpleDraweeView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dialogGameDownLoadCancel;

  @NonNull
  public final TextView dialogGameDownLoadOk;

  private CommonGameDialogGameDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TapSimpleDraweeView icon,
      @NonNull TextView titleText,
      @NonNull TextView versionText,
      @NonNull TextView sizeText,
      @NonNull TextView sourceText,
      @NonNull TextView descriptionText,
      @NonNull TextView dialogGameDownLoadCancel,
      @NonNull TextView dialogGameDownLoadOk) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.versionText = versionText;
    this.sizeText = sizeText;
    this.sourceText = sourceText;
    this.descriptionText = descriptionText;
    this.dialogGameDownLoadCancel = dialogGameDownLoadCancel;
    this.dialogGameDownLoadOk = dialogGameDownLoadOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonGameDialogGameDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGameDialogGameDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_game_dialog_game_download, parent, false);
    // Attached only after inflation succeeds; a null parent with attachToParent true throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGameDialogGameDownloadBinding bind(@NonNull View rootView) {
    // Left holding the last id tried, so the error message names the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      TapSimpleDraweeView icon = rootView.findViewById(id);
      if (icon == null) {
        // Skips the remaining lookups and the constructor, going straight to the throw.
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceText = rootView.findViewById(id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dialog_game_down_load_cancel;
      TextView dialogGameDownLoadCancel = rootView.findViewById(id);
      if (dialogGameDownLoadCancel == null) {
        break missingId;
      }

      id = R.id.dialog_game_down_load_ok;
      TextView dialogGameDownLoadOk = rootView.findViewById(id);
      if (dialogGameDownLoadOk == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CommonGameDialogGameDownloadBinding((LinearLayout) rootView, icon, titleText, versionText, sizeText, sourceText, descriptionText, dialogGameDownLoadCancel, dialogGameDownLoadOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the OK button yields a message ending in
    // id/dialog_game_down_load_ok.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
