/*
 * Wraps the dialog_membership_products layout in typed fields so callers skip repeated view
 * lookups. inflate builds the layout, optionally adds it to a parent and passes the new root to
 * bind; bind also works on a tree inflated elsewhere. bind looks up fifteen ids in a fixed order
 * and throws at the first absent one, so a returned binding has every field non-null. Two of those
 * views are checked but not exposed as fields, so the layout must still contain them.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.service.payment.R;

/**
 * Only bind can create an instance, since the constructor is private; every public field is final
 * and set once from the lookups in bind.
 */
public final class DialogMembershipProductsBinding implements ViewBinding {
    /**
     * bind casts the layout's top view to CoordinatorLayout, so changing the root element's type
     * makes bind throw ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Bound from btn_selected_product_desc; the view under that id must be an AppCompatImageView
     * or a subclass.
     */
    @NonNull
    public final AppCompatImageView btnSelectedProductDesc;

    @NonNull
    public final FrameLayout containerLoading;

    @NonNull
    public final FrameLayout containerMembershipPrivilegeHideAd;

    @NonNull
    public final FrameLayout containerMembershipPrivilegeNsBoost;

    /**
     * Bound from container_selected_product_desc, which must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout containerSelectedProductDesc;

    @NonNull
    public final LinearLayout contentMembershipProductsDialog;

    /**
     * Bound from list_membership_product; the binding only holds the RecyclerView, so its adapter
     * and layout manager are set by whoever uses this binding.
     */
    @NonNull
    public final RecyclerView listMembershipProduct;

    @NonNull
    public final TextView tvMembershipProductsDialogAdView;

    @NonNull
    public final TextView tvMembershipProductsDialogTitle;

    @NonNull
    public final TextView tvMembershipProductsDialogTitleTips;

    @NonNull
    public final TextView tvPayServiceAgreement;

    @NonNull
    public final TextView tvSelectedProductDesc;

    /**
     * bgMembershipProductsDialogTop and containerMembershipProductsDialogTitleTips have no
     * matching field, so a caller needing those views must find them under getRoot itself. Several
     * parameters share a type, especially the TextViews, so the argument order in bind must match
     * this order exactly or views would be bound to the wrong fields without a compile error.
     */
    private DialogMembershipProductsBinding(@NonNull CoordinatorLayout root,
            @NonNull LinearLayout bgMembershipProductsDialogTop, @NonNull TextView btnConfirm,
            @NonNull AppCompatImageView btnSelectedProductDesc, @NonNull FrameLayout containerLoading,
            @NonNull FrameLayout containerMembershipPrivilegeHideAd,
            @NonNull FrameLayout containerMembershipPrivilegeNsBoost,
            @NonNull LinearLayout containerMembershipProductsDialogTitleTips,
            @NonNull ConstraintLayout containerSelectedProductDesc,
            @NonNull LinearLayout contentMembershipProductsDialog,
            @NonNull RecyclerView listMembershipProduct,
            @NonNull TextView tvMembershipProductsDialogAdView,
            @NonNull TextView tvMembershipProductsDialogTitle,
            @NonNull TextView tvMembershipProductsDialogTitleTips,
            @NonNull TextView tvPayServiceAgreement, @NonNull TextView tvSelectedProductDesc) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.btnSelectedProductDesc = btnSelectedProductDesc;
        this.containerLoading = containerLoading;
        this.containerMembershipPrivilegeHideAd = containerMembershipPrivilegeHideAd;
        this.containerMembershipPrivilegeNsBoost = containerMembershipPrivilegeNsBoost;
        this.containerSelectedProductDesc = containerSelectedProductDesc;
        this.contentMembershipProductsDialog = contentMembershipProductsDialog;
        this.listMembershipProduct = listMembershipProduct;
        this.tvMembershipProductsDialogAdView = tvMembershipProductsDialogAdView;
        this.tvMembershipProductsDialogTitle = tvMembershipProductsDialogTitle;
        this.tvMembershipProductsDialogTitleTips = tvMembershipProductsDialogTitleTips;
        this.tvPayServiceAgreement = tvPayServiceAgreement;
        this.tvSelectedProductDesc = tvSelectedProductDesc;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogMembershipProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind requires;
        // the parent only contributes layout parameters. When attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_membership_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMembershipProductsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource id.
        int id;
        // Breaking out of this block skips the return and lands on the throw, with id holding the
        // lookup that failed. Because the checks run in a fixed order, only the first absent view
        // is reported: if both bg_membership_products_dialog_top and tv_pay_service_agreement were
        // missing, the message names only the first.
        missingId: {
            // Checked even though no field keeps it, so a layout without this view still fails
            // bind.
            id = R.id.bg_membership_products_dialog_top;
            LinearLayout bgMembershipProductsDialogTop = rootView.findViewById(id);
            if (bgMembershipProductsDialogTop == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_selected_product_desc;
            // findViewById is generic, so the cast to AppCompatImageView happens at this
            // assignment; a view of another class under this id throws ClassCastException here
            // instead of the missing-view error.
            AppCompatImageView btnSelectedProductDesc = rootView.findViewById(id);
            if (btnSelectedProductDesc == null) {
                break missingId;
            }

            id = R.id.container_loading;
            FrameLayout containerLoading = rootView.findViewById(id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.container_membership_privilege_hide_ad;
            FrameLayout containerMembershipPrivilegeHideAd = rootView.findViewById(id);
            if (containerMembershipPrivilegeHideAd == null) {
                break missingId;
            }

            id = R.id.container_membership_privilege_ns_boost;
            FrameLayout containerMembershipPrivilegeNsBoost = rootView.findViewById(id);
            if (containerMembershipPrivilegeNsBoost == null) {
                break missingId;
            }

            // Another view required only for the check: it is passed to the constructor but has no
            // field.
            id = R.id.container_membership_products_dialog_title_tips;
            LinearLayout containerMembershipProductsDialogTitleTips = rootView.findViewById(id);
            if (containerMembershipProductsDialogTitleTips == null) {
                break missingId;
            }

            id = R.id.container_selected_product_desc;
            ConstraintLayout containerSelectedProductDesc = rootView.findViewById(id);
            if (containerSelectedProductDesc == null) {
                break missingId;
            }

            id = R.id.content_membership_products_dialog;
            LinearLayout contentMembershipProductsDialog = rootView.findViewById(id);
            if (contentMembershipProductsDialog == null) {
                break missingId;
            }

            id = R.id.list_membership_product;
            RecyclerView listMembershipProduct = rootView.findViewById(id);
            if (listMembershipProduct == null) {
                break missingId;
            }

            id = R.id.tv_membership_products_dialog_ad_view;
            TextView tvMembershipProductsDialogAdView = rootView.findViewById(id);
            if (tvMembershipProductsDialogAdView == null) {
                break missingId;
            }

            id = R.id.tv_membership_products_dialog_title;
            TextView tvMembershipProductsDialogTitle = rootView.findViewById(id);
            if (tvMembershipProductsDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_membership_products_dialog_title_tips;
            TextView tvMembershipProductsDialogTitleTips = rootView.findViewById(id);
            if (tvMembershipProductsDialogTitleTips == null) {
                break missingId;
            }

            id = R.id.tv_pay_service_agreement;
            TextView tvPayServiceAgreement = rootView.findViewById(id);
            if (tvPayServiceAgreement == null) {
                break missingId;
            }

            id = R.id.tv_selected_product_desc;
            TextView tvSelectedProductDesc = rootView.findViewById(id);
            if (tvSelectedProductDesc == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned non-null views.
            return new DialogMembershipProductsBinding((CoordinatorLayout) rootView,
                    bgMembershipProductsDialogTop, btnConfirm, btnSelectedProductDesc,
                    containerLoading, containerMembershipPrivilegeHideAd,
                    containerMembershipPrivilegeNsBoost, containerMembershipProductsDialogTitleTips,
                    containerSelectedProductDesc, contentMembershipProductsDialog,
                    listMembershipProduct, tvMembershipProductsDialogAdView,
                    tvMembershipProductsDialogTitle, tvMembershipProductsDialogTitleTips,
                    tvPayServiceAgreement, tvSelectedProductDesc);
        }
        // The resource name gives a readable package:type/entry form of the failed id for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
