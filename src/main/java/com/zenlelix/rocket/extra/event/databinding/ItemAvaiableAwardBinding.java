/*
 * Typed access to the item_avaiable_award layout. bind finds four children by id in a fixed order
 * and throws with the resource name of the first one absent. Otherwise the private constructor
 * keeps the root and three text views. inflate creates the item and binds it, adding it to a
 * parent first if asked.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.extra.event.R;

public final class ItemAvaiableAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView eventBtnReceive;

  @NonNull
  public final TextView eventTvGuideDesc;

  @NonNull
  public final TextView eventTvGuideName;

  /**
   * itemDivider is only checked for presence and not kept; it is looked up as a plain View, so any
   * view class with that id passes.
   */
  private ItemAvaiableAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventBtnReceive, @NonNull View itemDivider, @NonNull TextView eventTvGuideDesc,
      @NonNull TextView eventTvGuideName) {
    this.root = rootView;
    this.eventBtnReceive = eventBtnReceive;
    this.eventTvGuideDesc = eventTvGuideDesc;
    this.eventTvGuideName = eventTvGuideName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAvaiableAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. attachToParent true requires a
    // non-null parent, and since addView runs before bind, a missing child throws after the item
    // is already attached.
    View root = inflater.inflate(R.layout.item_avaiable_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvaiableAwardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_btn_receive;
      TextView eventBtnReceive = rootView.findViewById(id);
      if (eventBtnReceive == null) {
        break missingId;
      }

      id = R.id.event_item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.event_tv_guide_desc;
      TextView eventTvGuideDesc = rootView.findViewById(id);
      if (eventTvGuideDesc == null) {
        break missingId;
      }

      id = R.id.event_tv_guide_name;
      TextView eventTvGuideName = rootView.findViewById(id);
      if (eventTvGuideName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four lookups pass.
      return new ItemAvaiableAwardBinding((ConstraintLayout) rootView, eventBtnReceive, itemDivider,
          eventTvGuideDesc, eventTvGuideName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
