/*
 * Declares the three views of user_activity_webpage_taptap as final public fields and gives static
 * ways to get a binding. inflate builds a new view tree through DataBindingUtil, while bind wraps
 * a view that is already inflated. In both cases the runtime creates the concrete subclass, which
 * hands the views to this constructor in a fixed order.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenlelix.rocket.moudle.user.R;

/**
 * Binding for user_activity_webpage_taptap: the views its code reads.
 */
public abstract class UserActivityWebpageTaptapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout contentLayout;
  @NonNull
  public final android.widget.ProgressBar progress;
  @NonNull
  public final android.widget.FrameLayout webviewContainer;

  /**
   * The parameter order must match the subclass casts, which pass slots 1, 2 and 3. The two
   * FrameLayouts share a type, so swapping them would still compile.
   */
  protected UserActivityWebpageTaptapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout contentLayout,
      android.widget.ProgressBar progress,
      android.widget.FrameLayout webviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progress = progress;
    this.webviewContainer = webviewContainer;
  }

  @NonNull
  public static UserActivityWebpageTaptapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the new tree is not
    // added to it.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_webpage_taptap, root, attachToRoot);
  }

  @NonNull
  public static UserActivityWebpageTaptapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters of the XML root are not resolved against any
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_webpage_taptap, null, false);
  }

  public static UserActivityWebpageTaptapBinding bind(@NonNull View view) {
    // Uses the default binding component; the cast holds only when view is the root of this
    // layout.
    return (UserActivityWebpageTaptapBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_webpage_taptap);
  }
}
