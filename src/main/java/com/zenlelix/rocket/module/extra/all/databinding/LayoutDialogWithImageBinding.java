/*
 * Wraps the inflated image dialog layout and exposes its title, description, image, progress bar
 * and two buttons as fields found by id in the constructor. Callers fill the two texts through
 * setData, which writes straight into the views. The image, progress bar and buttons are left for
 * the caller to drive. The ViewDataBinding overrides are empty, so no deferred binding pass ever
 * changes the views.
 */
package com.zenlelix.rocket.module.extra.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.keepalive.model.KeepAliveSettingModel;
import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_dialog_with_image: the views the code looks up.
 */
public class LayoutDialogWithImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final ProgressBar dialogImageProgress;

  @NonNull
  public final TextView dialogBtnConfirm;

  @NonNull
  public final TextView dialogBtnRefuse;

  /**
   * Each lookup happens once and searches under the given root, so the root must be the inflated
   * dialog layout.
   */
  public LayoutDialogWithImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.dialogTitle = root.findViewById(R.id.dialog_title);
    this.dialogDesc = root.findViewById(R.id.dialog_desc);
    this.dialogImage = root.findViewById(R.id.dialog_image);
    this.dialogImageProgress = root.findViewById(R.id.dialog_image_progress);
    this.dialogBtnConfirm = root.findViewById(R.id.dialog_btn_confirm);
    this.dialogBtnRefuse = root.findViewById(R.id.dialog_btn_refuse);
  }

  @NonNull
  public static LayoutDialogWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, which leaves placing the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWithImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_dialog_with_image, parent, attachToParent);
  }

  /**
   * Shows the setting's title and description.
   */
  public void setData(@Nullable KeepAliveSettingModel data) {
    // A null model clears both texts instead of throwing. For example, setData(null) leaves the
    // title and description empty.
    dialogTitle.setText(data == null ? null : data.getTitle());
    dialogDesc.setText(data == null ? null : data.getDesc());
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout has no variables, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
