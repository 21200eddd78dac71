/*
 * Binds the import dialog layout without data binding by looking up each view by id and failing
 * with a readable error on the first one missing. bind expects a root CardView and checks nine
 * views in a fixed order. It keeps five of them as public fields and passes the rest to the
 * constructor, which does not store them. Both inflate overloads end in bind, so a layout missing
 * any listed id fails at inflation time.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxDialogImportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView contentText;

  private TapboxDialogImportBinding(@NonNull CardView rootView, @NonNull LinearLayout checkContainer,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull View buttonBarDivider, @NonNull View buttonVerticalDivider,
      @NonNull TextView cancelTips, @NonNull ImageView checkImage,
      @NonNull AppCompatImageView iconView, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.checkContainer = checkContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.checkImage = checkImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TapboxDialogImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TapboxDialogImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards. With attachment, inflate
    // would return the parent, and bind would search from the wrong root.
    View root = inflater.inflate(R.layout.tapbox_dialog_import, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapboxDialogImportBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the order listed, so the earliest absent one is reported. If both the cancel
    // button and the content text are missing, the error names tapbox_import_dialog_btn_cancel.
    missingId: {
      id = R.id.tapbox_dialog_check_container;
      LinearLayout checkContainer = rootView.findViewById(id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.tapbox_import_dialog_btn_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tapbox_import_dialog_btn_confirm;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The two dividers, the cancel tips and the icon are required too: bind fails if any of them
      // is absent, even though the class keeps no field for them.
      id = R.id.tapbox_import_dialog_button_bar_divider;
      View buttonBarDivider = rootView.findViewById(id);
      if (buttonBarDivider == null) {
        break missingId;
      }

      id = R.id.tapbox_import_dialog_button_divider;
      View buttonVerticalDivider = rootView.findViewById(id);
      if (buttonVerticalDivider == null) {
        break missingId;
      }

      id = R.id.tapbox_import_dialog_cancel_tips;
      TextView cancelTips = rootView.findViewById(id);
      if (cancelTips == null) {
        break missingId;
      }

      id = R.id.tapbox_iv_import_dialog_check;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.tapbox_iv_import_dialog_pic;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tapbox_tv_import_dialog_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new TapboxDialogImportBinding((CardView) rootView, checkContainer, cancelButton,
          confirmButton, buttonBarDivider, buttonVerticalDivider, cancelTips, checkImage, iconView,
          contentText);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tapbox_import_dialog_btn_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
