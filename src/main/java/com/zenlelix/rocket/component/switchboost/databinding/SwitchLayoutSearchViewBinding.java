/*
 * Abstract base exposing the search view's clear icon, container, edit text and tips view as final
 * fields, assigned once by the subclass constructor.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchLayoutSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchViewSearchClear;

  @NonNull
  public final FrameLayout searchViewSearchContainer;

  @NonNull
  public final AppCompatEditText searchViewSearchEt;

  @NonNull
  public final AppCompatTextView searchViewTipsView;

  /**
   * The parameter order is clear icon, container, edit text, tips view, and the subclass supplies
   * them from slots 4, 2, 3 and 1.
   */
  protected SwitchLayoutSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchViewSearchClear, FrameLayout searchViewSearchContainer, AppCompatEditText searchViewSearchEt,
      AppCompatTextView searchViewTipsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchViewSearchClear = searchViewSearchClear;
    this.searchViewSearchContainer = searchViewSearchContainer;
    this.searchViewSearchEt = searchViewSearchEt;
    this.searchViewTipsView = searchViewTipsView;
  }
}
