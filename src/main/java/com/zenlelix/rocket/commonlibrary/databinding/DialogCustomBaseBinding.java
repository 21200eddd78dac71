/*
 * Declares the bound views of dialog_custom_base as four final TextViews (title, content, cancel
 * and sure buttons), which the subclass constructor fills once. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with no parent and attachToRoot false, so the caller must place
 * the root itself. The one-argument form supplies the default DataBindingComponent.
 */
package com.zenlelix.rocket.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.R;

public abstract class DialogCustomBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * DialogCustomBaseBindingImpl passes 0.
   */
  protected DialogCustomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, TextView content, TextView sureBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.sureBtn = sureBtn;
    this.title = title;
  }

  @NonNull
  public static DialogCustomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCustomBaseBinding>inflateInternal(inflater, R.layout.dialog_custom_base, null, false, component);
  }
}
