/*
 * Binds a ConstraintLayout row that holds three text views, a help image and a divider. bind looks
 * each child up by id in a fixed order. It either builds the binding from all five or throws,
 * naming the first id it could not find. inflate only creates the view and then delegates to bind,
 * so both paths go through the same checks.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxItemPluginPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each of the five child fields is non-null once construction succeeds, because bind reaches
     * the constructor only after every lookup has found a view.
     */
    @NonNull
    public final TextView pluginPermissionAction;

    @NonNull
    public final TextView pluginPermissionDesc;

    @NonNull
    public final View pluginPermissionDivider;

    @NonNull
    public final ImageView pluginPermissionHelp;

    @NonNull
    public final TextView pluginPermissionName;

    private TapboxItemPluginPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView pluginPermissionAction,
            @NonNull TextView pluginPermissionDesc,
            @NonNull View pluginPermissionDivider,
            @NonNull ImageView pluginPermissionHelp,
            @NonNull TextView pluginPermissionName) {
        this.rootView = rootView;
        this.pluginPermissionAction = pluginPermissionAction;
        this.pluginPermissionDesc = pluginPermissionDesc;
        this.pluginPermissionDivider = pluginPermissionDivider;
        this.pluginPermissionHelp = pluginPermissionHelp;
        this.pluginPermissionName = pluginPermissionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TapboxItemPluginPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from it
        // without attaching the view, so the returned view is the row itself.
        View root = inflater.inflate(R.layout.tapbox_item_plugin_permission, parent, false);
        // If attachToParent is true, parent must be non-null, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TapboxItemPluginPermissionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it still holds the id of the view
        // that was not found.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path below, which skips
        // the remaining lookups and the return.
        missingId: {
            id = R.id.plugin_permission_action;
            TextView pluginPermissionAction = rootView.findViewById(id);
            // Example: if plugin_permission_action is absent, the block exits here with id still
            // set to it, and plugin_permission_desc is never searched.
            if (pluginPermissionAction == null) {
                break missingId;
            }

            id = R.id.plugin_permission_desc;
            TextView pluginPermissionDesc = rootView.findViewById(id);
            if (pluginPermissionDesc == null) {
                break missingId;
            }

            id = R.id.plugin_permission_divider;
            View pluginPermissionDivider = rootView.findViewById(id);
            if (pluginPermissionDivider == null) {
                break missingId;
            }

            id = R.id.plugin_permission_help;
            ImageView pluginPermissionHelp = rootView.findViewById(id);
            if (pluginPermissionHelp == null) {
                break missingId;
            }

            id = R.id.plugin_permission_name;
            TextView pluginPermissionName = rootView.findViewById(id);
            if (pluginPermissionName == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the root cast throws
            // ClassCastException if the view is not a ConstraintLayout.
            return new TapboxItemPluginPermissionBinding((ConstraintLayout) rootView,
                    pluginPermissionAction, pluginPermissionDesc, pluginPermissionDivider,
                    pluginPermissionHelp, pluginPermissionName);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
