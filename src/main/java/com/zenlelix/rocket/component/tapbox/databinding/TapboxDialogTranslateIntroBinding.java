/*
 * Declares the translate intro dialog's data-binding view fields and static inflate entry points.
 * inflate hands the layout id to the data binding library, which routes to DataBinderMapperImpl.
 * That mapper checks the root tag and constructs the subclass, which fills the four stored fields
 * through the protected constructor.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.tapbox.R;

public abstract class TapboxDialogTranslateIntroBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final LinearLayout checkContainer;

  /**
   * The subclass passes views in this parameter order. Only four of the eight are kept as fields.
   */
  protected TapboxDialogTranslateIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, LinearLayout confirmButton, View buttonBarDivider,
      View buttonVerticalDivider, ImageView checkImage, LinearLayout checkContainer,
      AppCompatImageView iconView, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.checkImage = checkImage;
    this.checkContainer = checkContainer;
  }

  @NonNull
  public static TapboxDialogTranslateIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set globally with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TapboxDialogTranslateIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The library then maps this layout id to a
    // binding, which requires the root tag "layout/tapbox_dialog_translate_intro_0".
    return ViewDataBinding.<TapboxDialogTranslateIntroBinding>inflateInternal(inflater, R.layout.tapbox_dialog_translate_intro, null, false, component);
  }
}
