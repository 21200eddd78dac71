/*
 * Wraps the dialog_confirm_order layout so callers reach its views through typed fields instead of
 * repeated lookups. inflate builds the layout, optionally adds it to a parent and hands the new
 * root to bind; bind can also be used on a view tree inflated elsewhere. bind looks up each
 * required id under the root and throws at the first one that is absent, so a returned instance
 * has every field set. The root is held privately and reached through getRoot.
 */
package com.zenlelix.rocket.service.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.service.payment.R;

/**
 * The private constructor means instances come only from bind, after every lookup has succeeded;
 * the final fields keep pointing at the same views for the binding's lifetime.
 */
public final class DialogConfirmOrderBinding implements ViewBinding {
    /**
     * bind casts the root view to CoordinatorLayout, so the layout's top element must be one or
     * bind throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final FrameLayout containerLoading;

    @NonNull
    public final LinearLayout contentConfirmOrderDialog;

    @NonNull
    public final RecyclerView listPayMethod;

    @NonNull
    public final TextView tvConfirmOrderProductName;

    @NonNull
    public final TextView tvConfirmOrderProductPrice;

    private DialogConfirmOrderBinding(@NonNull CoordinatorLayout root, @NonNull TextView btnConfirm,
            @NonNull FrameLayout containerLoading, @NonNull LinearLayout contentConfirmOrderDialog,
            @NonNull RecyclerView listPayMethod, @NonNull TextView tvConfirmOrderProductName,
            @NonNull TextView tvConfirmOrderProductPrice) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.containerLoading = containerLoading;
        this.contentConfirmOrderDialog = contentConfirmOrderDialog;
        this.listPayMethod = listPayMethod;
        this.tvConfirmOrderProductName = tvConfirmOrderProductName;
        this.tvConfirmOrderProductPrice = tvConfirmOrderProductPrice;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, which is the view bind needs; the parent still supplies layout
        // parameters. When attachToParent is true, parent must not be null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_confirm_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmOrderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource id.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw, with
        // id still holding the id that failed. For example, if btn_confirm is found but
        // container_loading is not, id was last set to container_loading and the message names
        // that id.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.container_loading;
            FrameLayout containerLoading = rootView.findViewById(id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.content_confirm_order_dialog;
            LinearLayout contentConfirmOrderDialog = rootView.findViewById(id);
            if (contentConfirmOrderDialog == null) {
                break missingId;
            }

            id = R.id.list_pay_method;
            RecyclerView listPayMethod = rootView.findViewById(id);
            if (listPayMethod == null) {
                break missingId;
            }

            id = R.id.tv_confirm_order_product_name;
            TextView tvConfirmOrderProductName = rootView.findViewById(id);
            if (tvConfirmOrderProductName == null) {
                break missingId;
            }

            id = R.id.tv_confirm_order_product_price;
            TextView tvConfirmOrderProductPrice = rootView.findViewById(id);
            if (tvConfirmOrderProductPrice == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view.
            return new DialogConfirmOrderBinding((CoordinatorLayout) rootView, btnConfirm,
                    containerLoading, contentConfirmOrderDialog, listPayMethod,
                    tvConfirmOrderProductName, tvConfirmOrderProductPrice);
        }
        // getResourceName turns the numeric id back into its package:type/entry name so the
        // message shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
