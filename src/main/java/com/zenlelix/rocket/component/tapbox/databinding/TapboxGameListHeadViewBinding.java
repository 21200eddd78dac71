/*
 * Binds the game list header layout by id lookup. bind requires three views under a root
 * FrameLayout and throws, naming the first missing id, if any is absent. The constructor keeps two
 * LinearLayouts as tapboxGuideline and tapboxPlugins. The center line must exist but is not
 * stored.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxGameListHeadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout tapboxGuideline;

  @NonNull
  public final LinearLayout tapboxPlugins;

  /**
   * The parameters guideline and plugins become the fields tapboxGuideline and tapboxPlugins.
   */
  private TapboxGameListHeadViewBinding(@NonNull FrameLayout rootView, @NonNull View centerLine,
      @NonNull LinearLayout guideline, @NonNull LinearLayout plugins) {
    this.rootView = rootView;
    this.tapboxGuideline = guideline;
    this.tapboxPlugins = plugins;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TapboxGameListHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the header root rather than the parent. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tapbox_game_list_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapboxGameListHeadViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checks run center_line, then tapbox_guideline, then tapbox_plugins; the first one missing in
    // that order is reported.
    missingId: {
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.tapbox_guideline;
      LinearLayout guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tapbox_plugins;
      LinearLayout plugins = rootView.findViewById(id);
      if (plugins == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the header root is not a FrameLayout.
      return new TapboxGameListHeadViewBinding((FrameLayout) rootView, centerLine, guideline, plugins);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/center_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
