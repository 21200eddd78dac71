package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * The four search views are set once in the constructor and never change for the life of the
 * binding.
 */
public abstract class SwitchLayoutSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final AppCompatTextView tipsView;

  /**
   * Parameters follow the alphabetical order of the layout's id names: clear, container, edit
   * text, tips.
   */
  protected SwitchLayoutSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearButton, FrameLayout searchContainer, AppCompatEditText searchEditText,
      AppCompatTextView tipsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.tipsView = tipsView;
  }
}
