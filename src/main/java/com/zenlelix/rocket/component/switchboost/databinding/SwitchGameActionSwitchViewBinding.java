/*
 * Abstract base for the action-switch layout that keeps the container and the text view as final
 * fields. It also offers static inflate helpers: the one-argument form forwards to the
 * two-argument form with DataBindingUtil's default component, which inflates
 * R.layout.switch_game_action_switch_view through inflateInternal.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.switchboost.R;

public abstract class SwitchGameActionSwitchViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout gameActionSwitchContainer;

  @NonNull
  public final TextView switchText;

  /**
   * The subclass supplies the views from slots 1, 2 and 3 of its bindings array, in the same order
   * as these parameters.
   */
  protected SwitchGameActionSwitchViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout gameActionSwitchContainer, ImageView switchIcon,
      TextView switchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameActionSwitchContainer = gameActionSwitchContainer;
    this.switchText = switchText;
  }

  @NonNull
  public static SwitchGameActionSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever DataBindingUtil currently holds, and it may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchGameActionSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent set to false leaves the inflated view detached, so the
    // caller must add it to a ViewGroup.
    return ViewDataBinding.<SwitchGameActionSwitchViewBinding>inflateInternal(inflater, R.layout.switch_game_action_switch_view, null, false, component);
  }
}
