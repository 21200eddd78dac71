/*
 * Holds the three text views of an official message list item and offers inflate and bind helpers
 * that all go through DataBindingUtil with the message item layout id, so the concrete binding for
 * that layout is what comes back.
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
 * Binding for user_item_official_message: the views its code reads.
 */
public abstract class UserItemOfficialMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentText;
  @NonNull
  public final android.widget.TextView createTimeText;
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Subclasses pass the three TextViews after looking them up; the fields are final, so each
   * binding stays tied to one view tree.
   */
  protected UserItemOfficialMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contentText,
      android.widget.TextView createTimeText,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.createTimeText = createTimeText;
    this.titleText = titleText;
  }

  @NonNull
  public static UserItemOfficialMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot true the inflated view is added to that parent; with false
    // the parent only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.user_item_official_message, root, attachToRoot);
  }

  @NonNull
  public static UserItemOfficialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and the
    // caller must add it to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.user_item_official_message, null, false);
  }

  public static UserItemOfficialMessageBinding bind(@NonNull View view) {
    // Unlike the inflate helpers this is not marked NonNull, and the cast throws
    // ClassCastException if the view belongs to a different binding type.
    return (UserItemOfficialMessageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_item_official_message);
  }
}
