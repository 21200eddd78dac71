/*
 * Exposes the guide title and close button of the newcomer dialog layout to callers and offers
 * inflation of that layout. The three-argument inflate supplies the default component and calls
 * the four-argument one, which passes the layout id to inflateInternal. A subclass calls the
 * constructor with the two views it found, and the fields do not change afterwards.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.zenlelix.rocket.mygame.R;

/**
 * Binding for mygame_layout_newcomer_dialog: the newcomer reward dialog.
 */
public abstract class MygameLayoutNewcomerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView gmIdLayoutNewcomerDialogTitleGuide;

  @NonNull
  public final TextView gmIdLayoutNewcomerDialogCloseBtn;

  /**
   * The parameter order must match the casts in the subclass: the guide title comes first, then
   * the close button.
   */
  protected MygameLayoutNewcomerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gmIdLayoutNewcomerDialogTitleGuide,
      TextView gmIdLayoutNewcomerDialogCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gmIdLayoutNewcomerDialogTitleGuide = gmIdLayoutNewcomerDialogTitleGuide;
    this.gmIdLayoutNewcomerDialogCloseBtn = gmIdLayoutNewcomerDialogCloseBtn;
  }

  @NonNull
  public static MygameLayoutNewcomerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameLayoutNewcomerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MygameLayoutNewcomerDialogBinding>inflateInternal(inflater, R.layout.mygame_layout_newcomer_dialog, root, attachToRoot, component);
  }
}
