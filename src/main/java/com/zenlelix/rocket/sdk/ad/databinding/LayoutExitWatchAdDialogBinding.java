/*
 * Binds the exit-watch-ad dialog layout, whose FrameLayout root holds four required TextViews that
 * bind looks up by id. inflate builds the tree and hands it to bind. The binding keeps the root
 * and the cancel and sure buttons as fields.
 */
package com.zenlelix.rocket.sdk.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.sdk.ad.R;

public final class LayoutExitWatchAdDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView sureBtn;

  private LayoutExitWatchAdDialogBinding(@NonNull FrameLayout root, @NonNull TextView cancelBtn,
      @NonNull TextView message, @NonNull TextView sureBtn, @NonNull TextView title) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutExitWatchAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitWatchAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other view bindings, the view is inflated unattached and added to the parent only
    // when attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_exit_watch_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitWatchAdDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first one that returns null ends the block, leaving id set
    // to that view's id so the exception names it.
    missingId: {
      id = R.id.layout_exit_watch_cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.layout_exit_watch_massage;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.layout_exit_watch_sure_btn;
      TextView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.layout_exit_watch_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LayoutExitWatchAdDialogBinding((FrameLayout) rootView, cancelBtn, message, sureBtn,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
