/*
 * Holds final references to the cancel, content and sure texts of the join-station-mode test
 * layout. It offers static inflate methods that build the view tree and its binding in one call.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

public abstract class BoostDialogJoinStationModeTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView sureText;

  protected BoostDialogJoinStationModeTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dialogJoinStationModeCancel,
      TextView dialogJoinStationModeContent, TextView dialogJoinStationModeSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = dialogJoinStationModeCancel;
    this.contentText = dialogJoinStationModeContent;
    this.sureText = dialogJoinStationModeSure;
  }

  /**
   * Inflates with no parent and without attaching, using DataBindingUtil's default component, so
   * the caller must place the returned root into a container itself.
   */
  @NonNull
  public static BoostDialogJoinStationModeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BoostDialogJoinStationModeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the root element's layout parameters, so sizing
    // comes from whichever container the caller adds the root to.
    return ViewDataBinding.<BoostDialogJoinStationModeTestBinding>inflateInternal(inflater, R.layout.boost_dialog_join_station_mode_test, null, false, component);
  }
}
