/*
 * Binding for the keep-alive settings screen: it looks up the settings list and the guide link by
 * id when constructed. DataBindingUtil.inflate reaches the constructor through the module's
 * mapper. The layout has no variables, so every binding hook is a no-op or returns false.
 */
package com.zenlelix.rocket.module.extra.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_activity_keep_alive_setting: the views the code looks up.
 */
public class LayoutActivityKeepAliveSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView keepAliveSettingList;

  @NonNull
  public final TextView tvGoToGuide;

  /**
   * Public so the mapper can build it for layout_activity_keep_alive_setting. The 0 passed to
   * super means no observable fields are watched.
   */
  public LayoutActivityKeepAliveSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.keepAliveSettingList = root.findViewById(R.id.keep_alive_setting_list);
    // The lookup searches the whole tree under root, so the id may sit at any depth.
    this.tvGoToGuide = root.findViewById(R.id.tv_go_to_guide);
  }

  @NonNull
  public static LayoutActivityKeepAliveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityKeepAliveSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The return type is inferred from the call, so the mapper must give this class for the layout
    // id or the assignment throws ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.layout_activity_keep_alive_setting, parent, attachToParent);
  }

  /**
   * Nothing to mark dirty, since no expressions are bound.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because no binding work is ever queued.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so every id is refused.
    return false;
  }

  /**
   * Watches no fields, so no change triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Empty, because there are no views to update from data.
   */
  @Override
  protected void executeBindings() {
  }
}
