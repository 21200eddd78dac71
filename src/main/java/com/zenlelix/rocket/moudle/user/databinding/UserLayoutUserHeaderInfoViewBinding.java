/*
 * Declares the five views of user_layout_user_header_info_view as final public fields: a title, a
 * cover image, a group layout, and two text views for id and name. inflate creates a new tree and
 * its binding. bind wraps a tree that already exists. The runtime's concrete subclass passes the
 * views to the constructor in parameter order.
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
 * Binding for user_layout_user_header_info_view: the views its code reads.
 */
public abstract class UserLayoutUserHeaderInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView umIdFragmentMineTitle;
  @NonNull
  public final android.widget.ImageView umIdUserCoverIv;
  /**
   * A LinearLayout, so its children can be read or changed as a group, for example by hiding it
   * with setVisibility.
   */
  @NonNull
  public final android.widget.LinearLayout umIdUserInfoGroup;
  @NonNull
  public final android.widget.TextView userIdText;
  @NonNull
  public final android.widget.TextView userNameText;

  /**
   * Three of the five parameters are TextViews, so umIdFragmentMineTitle, userIdText and
   * userNameText could be swapped without a compile error; the subclass must keep this order.
   */
  protected UserLayoutUserHeaderInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView umIdFragmentMineTitle,
      android.widget.ImageView umIdUserCoverIv,
      android.widget.LinearLayout umIdUserInfoGroup,
      android.widget.TextView userIdText,
      android.widget.TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.umIdFragmentMineTitle = umIdFragmentMineTitle;
    this.umIdUserCoverIv = umIdUserCoverIv;
    this.umIdUserInfoGroup = umIdUserInfoGroup;
    this.userIdText = userIdText;
    this.userNameText = userNameText;
  }

  @NonNull
  public static UserLayoutUserHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new tree is added to root; if false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.user_layout_user_header_info_view, root, attachToRoot);
  }

  @NonNull
  public static UserLayoutUserHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout parameters stay unresolved until the view is
    // attached.
    return DataBindingUtil.inflate(inflater, R.layout.user_layout_user_header_info_view, null, false);
  }

  public static UserLayoutUserHeaderInfoViewBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of this layout; on any other view, bind does not
    // return this type.
    return (UserLayoutUserHeaderInfoViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_layout_user_header_info_view);
  }
}
