/*
 * Holds the booster node label layout. inflate builds the layout and passes it to bind, which
 * looks up the dropdown image and the name text and throws if either is absent. Only the
 * ConstraintLayout root is stored, and getRoot returns it.
 */
package com.zenlelix.rocket.tap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.tap.common.R;

public final class LayoutBoosterNodeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutBoosterNodeLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView boostNodeDropdown, @NonNull TextView boostNodeName) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoosterNodeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the layout's own root rather than the parent,
    // and attaching is done below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_booster_node_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoosterNodeLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the single throw below can name the view that was absent.
    missingId: {
      id = R.id.boost_node_dropdown;
      AppCompatImageView boostNodeDropdown = rootView.findViewById(id);
      if (boostNodeDropdown == null) {
        break missingId;
      }

      id = R.id.boost_node_name;
      TextView boostNodeName = rootView.findViewById(id);
      if (boostNodeName == null) {
        break missingId;
      }

      return new LayoutBoosterNodeLabelBinding((ConstraintLayout) rootView, boostNodeDropdown,
          boostNodeName);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
