/*
 * Binds a CardView that holds an icon, a name, fetch and more-action buttons, progress and speed
 * text, install status text and a permission list. bind finds seventeen children by id in a fixed
 * order. The first child that is missing stops the search and causes a throw with that id's name;
 * otherwise the private constructor receives every view. inflate creates the card unattached, adds
 * it to the parent only when asked, and then delegates to bind, so both entry points share the
 * same checks.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.progress.GamePhoneProgress;
import com.zenlelix.rocket.component.tapbox.R;

public final class TapboxLayoutPluginInfoBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Space pluginAreaProgress;

    @NonNull
    public final TextView pluginBtnFetch;

    @NonNull
    public final AppCompatImageView pluginBtnMoreAction;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * callers can show or hide the progress views together through this one field.
     */
    @NonNull
    public final Group pluginGroupProgress;

    @NonNull
    public final TapSimpleDraweeView pluginIcon;

    @NonNull
    public final TextView pluginName;

    @NonNull
    public final TextView pluginPermissionBarTitle;

    /**
     * The permission list shows nothing until its owner sets an adapter and a layout manager,
     * because this binding sets neither.
     */
    @NonNull
    public final RecyclerView pluginPermissionList;

    /**
     * Like pluginGroupProgress, this Group controls the visibility of the views it references as a
     * unit.
     */
    @NonNull
    public final Group pluginPermissionsBar;

    /**
     * Typed as a plain View, so callers can use only View methods on it unless they cast.
     */
    @NonNull
    public final View pluginPermissionsContainer;

    @NonNull
    public final GamePhoneProgress pluginProgress;

    @NonNull
    public final TextView pluginTvInstalled;

    @NonNull
    public final TextView pluginTvInstalling;

    @NonNull
    public final TextView pluginTvSpeed;

    @NonNull
    public final TextView pluginTvSpeedUnit;

    /**
     * Called only from bind after every lookup has succeeded, so each field assigned here is
     * non-null.
     */
    private TapboxLayoutPluginInfoBinding(@NonNull CardView rootView,
            @NonNull Space pluginAreaProgress,
            @NonNull TextView pluginBtnFetch,
            @NonNull AppCompatImageView pluginBtnMoreAction,
            @NonNull Group pluginGroupProgress,
            @NonNull Guideline pluginGuideline1,
            @NonNull TapSimpleDraweeView pluginIcon,
            @NonNull TextView pluginName,
            @NonNull TextView pluginPermissionBarTitle,
            @NonNull RecyclerView pluginPermissionList,
            @NonNull Group pluginPermissionsBar,
            @NonNull View pluginPermissionsContainer,
            @NonNull GamePhoneProgress pluginProgress,
            @NonNull AppCompatImageView pluginTipsBarIcon,
            @NonNull TextView pluginTvInstalled,
            @NonNull TextView pluginTvInstalling,
            @NonNull TextView pluginTvSpeed,
            @NonNull TextView pluginTvSpeedUnit) {
        this.rootView = rootView;
        this.pluginAreaProgress = pluginAreaProgress;
        this.pluginBtnFetch = pluginBtnFetch;
        this.pluginBtnMoreAction = pluginBtnMoreAction;
        this.pluginGroupProgress = pluginGroupProgress;
        this.pluginIcon = pluginIcon;
        this.pluginName = pluginName;
        this.pluginPermissionBarTitle = pluginPermissionBarTitle;
        this.pluginPermissionList = pluginPermissionList;
        this.pluginPermissionsBar = pluginPermissionsBar;
        this.pluginPermissionsContainer = pluginPermissionsContainer;
        this.pluginProgress = pluginProgress;
        this.pluginTvInstalled = pluginTvInstalled;
        this.pluginTvInstalling = pluginTvInstalling;
        this.pluginTvSpeed = pluginTvSpeed;
        this.pluginTvSpeedUnit = pluginTvSpeedUnit;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TapboxLayoutPluginInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the call returns the card itself while still using parent for
        // layout params, which bind needs in order to cast the root to CardView.
        View root = inflater.inflate(R.layout.tapbox_layout_plugin_info, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TapboxLayoutPluginInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so when a lookup fails and the block is left, id
        // names the missing view for the message below.
        int id;
        // Each null result breaks out of this labeled block, skipping every later lookup and the
        // constructor call, and control goes straight to the throw.
        missingId: {
            id = R.id.plugin_area_progress;
            Space pluginAreaProgress = rootView.findViewById(id);
            if (pluginAreaProgress == null) {
                break missingId;
            }

            id = R.id.plugin_btn_fetch;
            TextView pluginBtnFetch = rootView.findViewById(id);
            if (pluginBtnFetch == null) {
                break missingId;
            }

            id = R.id.plugin_btn_more_action;
            AppCompatImageView pluginBtnMoreAction = rootView.findViewById(id);
            if (pluginBtnMoreAction == null) {
                break missingId;
            }

            id = R.id.plugin_group_progress;
            Group pluginGroupProgress = rootView.findViewById(id);
            if (pluginGroupProgress == null) {
                break missingId;
            }

            // The guideline is checked like every other child, so a layout without
            // plugin_guideline1 fails bind here even though a Guideline draws nothing.
            id = R.id.plugin_guideline1;
            Guideline pluginGuideline1 = rootView.findViewById(id);
            if (pluginGuideline1 == null) {
                break missingId;
            }

            // The result is assigned to the declared widget type; if a view with this id exists
            // but has another type, that assignment throws ClassCastException rather than reaching
            // the missing-id path.
            id = R.id.plugin_icon;
            TapSimpleDraweeView pluginIcon = rootView.findViewById(id);
            if (pluginIcon == null) {
                break missingId;
            }

            id = R.id.plugin_name;
            TextView pluginName = rootView.findViewById(id);
            if (pluginName == null) {
                break missingId;
            }

            id = R.id.plugin_permission_bar_title;
            TextView pluginPermissionBarTitle = rootView.findViewById(id);
            if (pluginPermissionBarTitle == null) {
                break missingId;
            }

            // Same typing rule: a view with this id that is not a RecyclerView throws
            // ClassCastException here, not the missing-view exception.
            id = R.id.plugin_permission_list;
            RecyclerView pluginPermissionList = rootView.findViewById(id);
            if (pluginPermissionList == null) {
                break missingId;
            }

            id = R.id.plugin_permissions_bar;
            Group pluginPermissionsBar = rootView.findViewById(id);
            if (pluginPermissionsBar == null) {
                break missingId;
            }

            id = R.id.plugin_permissions_container;
            View pluginPermissionsContainer = rootView.findViewById(id);
            if (pluginPermissionsContainer == null) {
                break missingId;
            }

            id = R.id.plugin_progress;
            GamePhoneProgress pluginProgress = rootView.findViewById(id);
            if (pluginProgress == null) {
                break missingId;
            }

            // The tips-bar icon is also required, so removing it from the layout makes bind throw
            // with plugin_tips_bar_icon in the message.
            id = R.id.plugin_tips_bar_icon;
            AppCompatImageView pluginTipsBarIcon = rootView.findViewById(id);
            if (pluginTipsBarIcon == null) {
                break missingId;
            }

            id = R.id.plugin_tv_installed;
            TextView pluginTvInstalled = rootView.findViewById(id);
            if (pluginTvInstalled == null) {
                break missingId;
            }

            id = R.id.plugin_tv_installing;
            TextView pluginTvInstalling = rootView.findViewById(id);
            if (pluginTvInstalling == null) {
                break missingId;
            }

            id = R.id.plugin_tv_speed;
            TextView pluginTvSpeed = rootView.findViewById(id);
            if (pluginTvSpeed == null) {
                break missingId;
            }

            // This is the last check: when it fails, id is plugin_tv_speed_unit and all sixteen
            // earlier views were found, so the message names only this view.
            id = R.id.plugin_tv_speed_unit;
            TextView pluginTvSpeedUnit = rootView.findViewById(id);
            if (pluginTvSpeedUnit == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeeded; the root cast throws
            // ClassCastException if the inflated root is not a CardView.
            return new TapboxLayoutPluginInfoBinding((CardView) rootView, pluginAreaProgress,
                    pluginBtnFetch, pluginBtnMoreAction, pluginGroupProgress, pluginGuideline1,
                    pluginIcon, pluginName, pluginPermissionBarTitle, pluginPermissionList,
                    pluginPermissionsBar, pluginPermissionsContainer, pluginProgress,
                    pluginTipsBarIcon, pluginTvInstalled, pluginTvInstalling, pluginTvSpeed,
                    pluginTvSpeedUnit);
        }
        // getResourceName converts the numeric id into its resource name, so the exception text
        // identifies the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
