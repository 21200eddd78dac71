/*
 * Abstract base that exposes ten views of a game info item as final fields set once in the
 * constructor: the cover image, name, package label, tags, switch button, more and update buttons,
 * node label, and the boost-time group and text.
 */
package com.zenlelix.rocket.component.switchboost.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView;
import com.zenlelix.rocket.commonlibrary.widget.nodelabel.BoosterNodeLabel;
import com.zenlelix.rocket.component.switchboost.widget.switchbtn.SwitchGameActionButton;

public abstract class SwitchItemGameInfoBinding extends ViewDataBinding {
  @NonNull
  public final SwitchGameActionButton switchButton;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final BoosterNodeLabel nodeLabel;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final Group boostTimeGroup;

  @NonNull
  public final TapSimpleDraweeView coverImage;

  @NonNull
  public final TextView boostTimeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView packageLabel;

  @NonNull
  public final TapCompatTagTitleView tagsView;

  /**
   * The subclass passes twelve views taken from its bindings array. The order of these parameters,
   * not the order of views in the layout, decides which slot each field receives.
   */
  protected SwitchItemGameInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchGameActionButton switchButton, AppCompatImageView moreButton,
      BoosterNodeLabel nodeLabel, TextView updateButton, Group boostTimeGroup,
      AppCompatImageView boostTimeIcon, TapSimpleDraweeView coverImage, TextView boostTimeText,
      TextView nameText, TextView packageLabel, TapCompatTagTitleView tagsView,
      Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchButton = switchButton;
    this.moreButton = moreButton;
    this.nodeLabel = nodeLabel;
    this.updateButton = updateButton;
    this.boostTimeGroup = boostTimeGroup;
    this.coverImage = coverImage;
    this.boostTimeText = boostTimeText;
    this.nameText = nameText;
    this.packageLabel = packageLabel;
    this.tagsView = tagsView;
  }
}
