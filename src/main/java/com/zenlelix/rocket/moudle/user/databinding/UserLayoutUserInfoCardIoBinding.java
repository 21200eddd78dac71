/*
 * Holds the three views of the info card layout for callers and offers ways to get a binding for
 * it. Both inflate methods hand the layout id to DataBindingUtil, which creates the concrete
 * binding; bind wraps a view already inflated from that layout. The fields are set once by the
 * constructor, which a subclass calls with the views it found.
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
 * Binding for user_layout_user_info_card_io: the views its code reads.
 */
public abstract class UserLayoutUserInfoCardIoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView userInfoCardDesc;
  @NonNull
  public final android.widget.ImageView userInfoCardPortrait;
  @NonNull
  public final android.widget.TextView userInfoCardTitle;

  protected UserLayoutUserInfoCardIoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView userInfoCardDesc,
      android.widget.ImageView userInfoCardPortrait,
      android.widget.TextView userInfoCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userInfoCardDesc = userInfoCardDesc;
    this.userInfoCardPortrait = userInfoCardPortrait;
    this.userInfoCardTitle = userInfoCardTitle;
  }

  @NonNull
  public static UserLayoutUserInfoCardIoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, but the binding returned is
    // for the layout's own root view, not for root.
    return DataBindingUtil.inflate(inflater, R.layout.user_layout_user_info_card_io, root, attachToRoot);
  }

  @NonNull
  public static UserLayoutUserInfoCardIoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes are not resolved against any
    // container, and the caller must attach the root itself.
    return DataBindingUtil.inflate(inflater, R.layout.user_layout_user_info_card_io, null, false);
  }

  public static UserLayoutUserInfoCardIoBinding bind(@NonNull View view) {
    return (UserLayoutUserInfoCardIoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_layout_user_info_card_io);
  }
}
