/*
 * Exposes the four views of the mode-selection layout as public final fields: an option list, a
 * loading bar, and cancel and confirm text views. The static inflate methods pass the layout id to
 * the data binding library and cast the binding it returns to this type. Each field is stored
 * once, by the protected constructor.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

/**
 * Typed view holder for R.layout.boost_layout_mode_select_view: the views the code reads. The subclass fills the fields from
 * the inflated tree.
 */
public abstract class BoostLayoutModeSelectViewBinding extends ViewDataBinding {
  /**
   * Typed as RecyclerView, so the view under this id must be one.
   */
  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The cancel and confirm fields share the TextView type, so a subclass that swaps their
   * arguments compiles but wires each button to the other's field.
   */
  @NonNull
  public final TextView boostModeBtnCancel;

  @NonNull
  public final TextView boostModeBtnConfirm;

  /**
   * Passes the local field count to the base class unchanged and stores each view once.
   */
  protected BoostLayoutModeSelectViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView optionList, ProgressBar loadingBar, TextView boostModeBtnCancel, TextView boostModeBtnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionList = optionList;
    this.loadingBar = loadingBar;
    this.boostModeBtnCancel = boostModeBtnCancel;
    this.boostModeBtnConfirm = boostModeBtnConfirm;
  }

  /**
   * Uses DataBindingUtil's default binding component and delegates to the four-argument overload.
   */
  public static @NonNull BoostLayoutModeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by layout id; the cast holds only while the library maps this layout to a subclass of
   * this type.
   */
  @Deprecated
  public static @NonNull BoostLayoutModeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (BoostLayoutModeSelectViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_mode_select_view, root, attachToRoot, bindingComponent);
  }
}
