/*
 * Wraps the medium recommendation item layout, whose root is itself a RecommendMidGameView, and
 * exposes it through getRoot. No child views are looked up. bind only checks for null and casts
 * the root, and inflate builds the layout before calling bind.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.model.discovery.R;
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendMidGameView;

public final class DiscoveryRecommendContentMidItemBinding implements ViewBinding {
  @NonNull
  private final RecommendMidGameView rootView;

  private DiscoveryRecommendContentMidItemBinding(@NonNull RecommendMidGameView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecommendMidGameView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryRecommendContentMidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RecommendMidGameView root is returned. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_recommend_content_mid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryRecommendContentMidItemBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null argument is rejected with a NullPointerException
    // whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException, because the layout root is expected to
    // be a RecommendMidGameView.
    return new DiscoveryRecommendContentMidItemBinding((RecommendMidGameView) rootView);
  }
}
