/*
 * Abstract holder for the message center screen layout: three public final fields set once by the
 * protected constructor, two inflate helpers that go through DataBindingUtil, and bind for a view
 * tree already inflated.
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
 * Binding for user_activity_message_center: the views its code reads.
 */
public abstract class UserActivityMessageCenterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView umIdActMessageCenterBack;
  @NonNull
  public final com.google.android.material.tabs.TabLayout umIdActMessageCenterTab;
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Argument order must match the bindings[1] to bindings[3] casts in the subclass.
   */
  protected UserActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView umIdActMessageCenterBack,
      com.google.android.material.tabs.TabLayout umIdActMessageCenterTab,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.umIdActMessageCenterBack = umIdActMessageCenterBack;
    this.umIdActMessageCenterTab = umIdActMessageCenterTab;
    this.viewPager = viewPager;
  }

  @NonNull
  public static UserActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate infers its return type from this method's, so a wrong layout id
    // would fail only at runtime with a ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_message_center, root, attachToRoot);
  }

  @NonNull
  public static UserActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root's layout params are not resolved against any
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.user_activity_message_center, null, false);
  }

  public static UserActivityMessageCenterBinding bind(@NonNull View view) {
    // Gets the binding for a view already inflated from this layout; the cast holds only if the
    // view came from this layout.
    return (UserActivityMessageCenterBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_message_center);
  }
}
