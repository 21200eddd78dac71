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

/**
 * Binds item_avaiable_award. It keeps the receive button and the two guide texts.
 * event_item_divider must exist but is not stored.
 */
public final class ItemAvaiableAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final TextView tvGuideDesc;

  @NonNull
  public final TextView tvGuideName;

  private ItemAvaiableAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReceive, @NonNull View itemDivider, @NonNull TextView tvGuideDesc,
      @NonNull TextView tvGuideName) {
    this.root = rootView;
    this.btnReceive = btnReceive;
    this.tvGuideDesc = tvGuideDesc;
    this.tvGuideName = tvGuideName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAvaiableAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params. Attaching is decided below.
    View root = inflater.inflate(R.layout.item_avaiable_award, parent, false);
    // A true attachToParent requires a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvaiableAwardBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception can name the first view that is absent.
    int id;
    missingId: {
      id = R.id.event_btn_receive;
      TextView btnReceive = rootView.findViewById(id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.event_item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.event_tv_guide_desc;
      TextView tvGuideDesc = rootView.findViewById(id);
      if (tvGuideDesc == null) {
        break missingId;
      }

      id = R.id.event_tv_guide_name;
      TextView tvGuideName = rootView.findViewById(id);
      if (tvGuideName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other type throws ClassCastException.
      return new ItemAvaiableAwardBinding((ConstraintLayout) rootView, btnReceive, itemDivider,
          tvGuideDesc, tvGuideName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
