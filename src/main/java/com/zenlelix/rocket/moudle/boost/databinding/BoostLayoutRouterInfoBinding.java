/*
 * Declares the abstract binding for the router-info layout, holding three non-null view references
 * that a subclass supplies through the protected constructor. The static inflate methods inflate
 * that layout through data binding and cast the result to this type, so callers reach the node
 * name, node switch and root views as fields.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.zenlelix.rocket.moudle.boost.R;

public abstract class BoostLayoutRouterInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView nodeName;

    @NonNull
    public final LinearLayout gbIdActBoostNodeSwitch;

    @NonNull
    public final ConstraintLayout rootLayout;

    protected BoostLayoutRouterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,TextView nodeName, LinearLayout nodeSwitch, MaterialTextView routeSelection, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nodeName = nodeName;
        this.gbIdActBoostNodeSwitch = nodeSwitch;
        this.rootLayout = rootLayout;
    }

  public static @NonNull BoostLayoutRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static @NonNull BoostLayoutRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates boost_layout_router_info and returns the binding the registered
    // mappers build for it; the cast holds only if that binding is a subclass of this type.
    return (BoostLayoutRouterInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.boost_layout_router_info, root, attachToRoot, bindingComponent);
  }
}
