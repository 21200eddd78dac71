/*
 * Wraps an inflated layout whose root is itself a TapBoxPluginInfoView, so the binding holds only
 * that root and returns it from getRoot. inflate builds the view unattached, adds it to the parent
 * only on request, and then hands it to bind.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.component.tapbox.R;
import com.zenlelix.rocket.component.tapbox.feature.plugins.widget.TapBoxPluginInfoView;

public final class TapboxItemPluginBinding implements ViewBinding {
    @NonNull
    private final TapBoxPluginInfoView rootView;

    private TapboxItemPluginBinding(@NonNull TapBoxPluginInfoView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TapBoxPluginInfoView getRoot() {
        return rootView;
    }

    @NonNull
    public static TapboxItemPluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root rather than the
        // parent, and that root is what bind casts.
        View root = inflater.inflate(R.layout.tapbox_item_plugin, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TapboxItemPluginBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a TapBoxPluginInfoView.
        return new TapboxItemPluginBinding((TapBoxPluginInfoView) rootView);
    }
}
