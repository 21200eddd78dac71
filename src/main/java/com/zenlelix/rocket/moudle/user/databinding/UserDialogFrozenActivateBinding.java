/*
 * Declares the four views of user_dialog_frozen_activate as final public fields: three TextViews
 * and one AppCompatImageView. The static inflate methods create the view tree and its binding
 * together. bind attaches a binding to a tree that already exists. The runtime builds the concrete
 * subclass, which passes the views in constructor order.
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
 * Binding for user_dialog_frozen_activate: the views its code reads.
 */
public abstract class UserDialogFrozenActivateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancel;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView close;
  @NonNull
  public final android.widget.TextView confirm;
  @NonNull
  public final android.widget.TextView sendTips;

  /**
   * Three of the four parameters are TextViews, so if cancel, confirm and sendTips were passed in
   * the wrong order it would still compile; the subclass must keep slot order 1 to 4.
   */
  protected UserDialogFrozenActivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cancel,
      androidx.appcompat.widget.AppCompatImageView close,
      android.widget.TextView confirm,
      android.widget.TextView sendTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.sendTips = sendTips;
  }

  @NonNull
  public static UserDialogFrozenActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned binding's root is the inflated view; if attachToRoot is true, that view has
    // also been added to root.
    return DataBindingUtil.inflate(inflater, R.layout.user_dialog_frozen_activate, root, attachToRoot);
  }

  @NonNull
  public static UserDialogFrozenActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout parameters are not applied until the view is added
    // somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.user_dialog_frozen_activate, null, false);
  }

  public static UserDialogFrozenActivateBinding bind(@NonNull View view) {
    // The cast succeeds only if view was inflated from this layout.
    return (UserDialogFrozenActivateBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_dialog_frozen_activate);
  }
}
