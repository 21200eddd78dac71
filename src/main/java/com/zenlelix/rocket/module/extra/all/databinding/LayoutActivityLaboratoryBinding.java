/*
 * Binding for the laboratory screen: it looks up five views by id when constructed. These are the
 * loading view, the empty container, the scroll container with its main inner layout, and a text
 * view. DataBindingUtil.inflate reaches the constructor through the module's mapper. Since the
 * layout declares no variables, the binding hooks do nothing, and callers drive the views directly
 * through these fields.
 */
package com.zenlelix.rocket.module.extra.all.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.module.extra.all.R;

/**
 * Binding of layout_activity_laboratory: the views the code looks up.
 */
public class LayoutActivityLaboratoryBinding extends ViewDataBinding {
  /**
   * The loading view is a DefaultCommonExtraView from the common library's list extras, not a
   * platform widget.
   */
  @NonNull
  public final DefaultCommonExtraView extraLaboratoryLoadingContainer;

  @NonNull
  public final LinearLayout extraLaboratoryEmptyContainer;

  /**
   * The scrolling container; extraLaboratoryContainerMain is kept as a separate field for the
   * layout looked up by its own id.
   */
  @NonNull
  public final ScrollView extraLaboratoryContainer;

  @NonNull
  public final LinearLayout extraLaboratoryContainerMain;

  @NonNull
  public final TextView extraLaboratoryQq;

  /**
   * Public so the mapper can build it for layout_activity_laboratory; the 0 means no observable
   * fields.
   */
  public LayoutActivityLaboratoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each findViewById returns null if its id is missing from the tree, even though the fields
    // are marked @NonNull.
    this.extraLaboratoryLoadingContainer = root.findViewById(R.id.extra_laboratory_loading_container);
    this.extraLaboratoryEmptyContainer = root.findViewById(R.id.extra_laboratory_empty_container);
    this.extraLaboratoryContainer = root.findViewById(R.id.extra_laboratory_container);
    this.extraLaboratoryContainerMain = root.findViewById(R.id.extra_laboratory_container_main);
    // The assignment is unchecked at runtime in this direction, so a view of another type on this
    // id fails only where the field is used.
    this.extraLaboratoryQq = root.findViewById(R.id.extra_laboratory_qq);
  }

  @NonNull
  public static LayoutActivityLaboratoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLaboratoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The mapper has to return this class for the layout id, or the implicit cast throws
    // ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.layout_activity_laboratory, parent, attachToParent);
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * Always false, because no binding is ever queued.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables in the layout, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change can request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
