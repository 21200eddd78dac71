/*
 * Exposes the footer's spacer, feedback container and feedback text to callers and offers
 * inflation of the footer layout. The three-argument inflate supplies the default component and
 * calls the four-argument one, which hands the layout id to inflateInternal. A subclass calls the
 * constructor with the views it found, and the fields do not change afterwards.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_layout_footer: the list footer with its feedback link.
 */
public abstract class MygameLayoutFooterBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get no widget-specific methods for the spacer.
   */
  @NonNull
  public final View gmIdMygameLayoutFooterSpace;

  @NonNull
  public final LinearLayout gmIdMygameLayoutFooterFeedbackContainer;

  @NonNull
  public final TextView gmIdMygameLayoutFooterFeedback;

  protected MygameLayoutFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View gmIdMygameLayoutFooterSpace,
      LinearLayout gmIdMygameLayoutFooterFeedbackContainer,
      TextView gmIdMygameLayoutFooterFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gmIdMygameLayoutFooterSpace = gmIdMygameLayoutFooterSpace;
    this.gmIdMygameLayoutFooterFeedbackContainer = gmIdMygameLayoutFooterFeedbackContainer;
    this.gmIdMygameLayoutFooterFeedback = gmIdMygameLayoutFooterFeedback;
  }

  @NonNull
  public static MygameLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this class; which concrete subclass is created follows from the
    // layout id.
    return ViewDataBinding.<MygameLayoutFooterBinding>inflateInternal(inflater, R.layout.mygame_layout_footer, root, attachToRoot, component);
  }
}
