/*
 * Declares the seven TextViews of user_item_transaction as final public fields, filled once by the
 * runtime's subclass through the protected constructor. The static inflate methods create a new
 * tree with its binding. bind wraps a tree that was inflated earlier and returns the binding
 * attached to it. Every field has the same type, so the constructor order alone decides which view
 * each field holds.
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
 * Binding for user_item_transaction: the views its code reads.
 */
public abstract class UserItemTransactionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView changeTimeText;
  @NonNull
  public final android.widget.TextView detailText;
  @NonNull
  public final android.widget.TextView timeText;
  @NonNull
  public final android.widget.TextView typeText;
  @NonNull
  public final android.widget.TextView umIdItemTransactionAccountRemain;
  @NonNull
  public final android.widget.TextView umIdItemTransactionPaidTag;
  @NonNull
  public final android.widget.TextView umIdItemTransactionPrice;

  /**
   * The seven parameters are all TextViews and sorted by field name. A subclass must pass slots 1
   * to 7 in that order, because a swap would compile and put, for example, the price into the paid
   * tag field.
   */
  protected UserItemTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView changeTimeText,
      android.widget.TextView detailText,
      android.widget.TextView timeText,
      android.widget.TextView typeText,
      android.widget.TextView umIdItemTransactionAccountRemain,
      android.widget.TextView umIdItemTransactionPaidTag,
      android.widget.TextView umIdItemTransactionPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeTimeText = changeTimeText;
    this.detailText = detailText;
    this.timeText = timeText;
    this.typeText = typeText;
    this.umIdItemTransactionAccountRemain = umIdItemTransactionAccountRemain;
    this.umIdItemTransactionPaidTag = umIdItemTransactionPaidTag;
    this.umIdItemTransactionPrice = umIdItemTransactionPrice;
  }

  @NonNull
  public static UserItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new tree is added to root; otherwise root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.user_item_transaction, root, attachToRoot);
  }

  @NonNull
  public static UserItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the root view, for example as a list item,
    // before it shows.
    return DataBindingUtil.inflate(inflater, R.layout.user_item_transaction, null, false);
  }

  public static UserItemTransactionBinding bind(@NonNull View view) {
    // Uses the default component; the cast succeeds only for a root inflated from this layout.
    return (UserItemTransactionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_item_transaction);
  }
}
