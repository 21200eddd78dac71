/*
 * Wraps the dialog_membership_products_router_busy layout in typed fields for its views. inflate
 * builds the layout, optionally attaches it to a parent and passes the root to bind; bind also
 * accepts a tree inflated elsewhere. bind looks up fifteen ids in a fixed order and throws at the
 * first absent one, so every field of a returned binding is non-null. Many field names match
 * DialogMembershipProductsBinding, but this class binds a different layout and also requires the
 * sp_id views, so each layout must be used with its own binding.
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
 * Instances come only from bind, because the constructor is private; every public field is final
 * and set once.
 */
public final class DialogMembershipProductsRouterBusyBinding implements ViewBinding {
    /**
     * bind casts the layout's top view to CoordinatorLayout, so the root element must stay that
     * type or bind throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Bound from btn_selected_product_desc, which must be an AppCompatImageView or a subclass.
     */
    @NonNull
    public final AppCompatImageView btnSelectedProductDesc;

    @NonNull
    public final FrameLayout containerLoading;

    @NonNull
    public final FrameLayout containerMembershipPrivilegeHideAd;

    @NonNull
    public final FrameLayout containerMembershipPrivilegeNsBoost;

    @NonNull
    public final ConstraintLayout containerSelectedProductDesc;

    @NonNull
    public final LinearLayout contentMembershipProductsDialog;

    @NonNull
    public final RecyclerView listMembershipProduct;

    /**
     * Bound from sp_id_membership_products_dialog_ad_task_root and typed as LinearLayout, so the
     * view under that id must be a LinearLayout or subclass.
     */
    @NonNull
    public final LinearLayout spIdMembershipProductsDialogAdTaskRoot;

    /**
     * Bound from sp_id_membership_products_dialog_boost_again, which must be a TextView or
     * subclass.
     */
    @NonNull
    public final TextView spIdMembershipProductsDialogBoostAgain;

    @NonNull
    public final TextView tvMembershipProductsDialogTitle;

    @NonNull
    public final TextView tvMembershipProductsDialogTitleTips;

    @NonNull
    public final TextView tvPayServiceAgreement;

    @NonNull
    public final TextView tvSelectedProductDesc;

    /**
     * containerMembershipProductsDialogTitleTips is accepted but has no field, so callers needing
     * it must look it up under getRoot. Many parameters share the TextView or FrameLayout type, so
     * the argument order in bind must follow this parameter order or views would land in the wrong
     * fields without a compile error.
     */
    private DialogMembershipProductsRouterBusyBinding(@NonNull CoordinatorLayout root,
            @NonNull TextView btnConfirm, @NonNull AppCompatImageView btnSelectedProductDesc,
            @NonNull FrameLayout containerLoading,
            @NonNull FrameLayout containerMembershipPrivilegeHideAd,
            @NonNull FrameLayout containerMembershipPrivilegeNsBoost,
            @NonNull LinearLayout containerMembershipProductsDialogTitleTips,
            @NonNull ConstraintLayout containerSelectedProductDesc,
            @NonNull LinearLayout contentMembershipProductsDialog,
            @NonNull RecyclerView listMembershipProduct,
            @NonNull LinearLayout spIdMembershipProductsDialogAdTaskRoot,
            @NonNull TextView spIdMembershipProductsDialogBoostAgain,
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
        this.spIdMembershipProductsDialogAdTaskRoot = spIdMembershipProductsDialogAdTaskRoot;
        this.spIdMembershipProductsDialogBoostAgain = spIdMembershipProductsDialogBoostAgain;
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
    public static DialogMembershipProductsRouterBusyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root for bind to use, while
        // the parent still supplies layout parameters. If attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_membership_products_router_busy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMembershipProductsRouterBusyBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource id.
        int id;
        // A break out of this labeled block skips the return and reaches the throw with id set to
        // the lookup that failed. Only the first absent view in this order is reported: if
        // btn_confirm is found and btn_selected_product_desc is missing, the message names
        // btn_selected_product_desc even if later views are also absent.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_selected_product_desc;
            // findViewById is generic, so the cast to AppCompatImageView happens at this
            // assignment; a view of another class here throws ClassCastException rather than the
            // missing-view error.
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

            // Required by this check even though no field keeps the view.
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

            // The two sp_id lookups are required here but not in DialogMembershipProductsBinding,
            // which instead requires tv_membership_products_dialog_ad_view.
            id = R.id.sp_id_membership_products_dialog_ad_task_root;
            LinearLayout spIdMembershipProductsDialogAdTaskRoot = rootView.findViewById(id);
            if (spIdMembershipProductsDialogAdTaskRoot == null) {
                break missingId;
            }

            id = R.id.sp_id_membership_products_dialog_boost_again;
            TextView spIdMembershipProductsDialogBoostAgain = rootView.findViewById(id);
            if (spIdMembershipProductsDialogBoostAgain == null) {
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

            // Reached only when all fifteen lookups returned views.
            return new DialogMembershipProductsRouterBusyBinding((CoordinatorLayout) rootView,
                    btnConfirm, btnSelectedProductDesc, containerLoading,
                    containerMembershipPrivilegeHideAd, containerMembershipPrivilegeNsBoost,
                    containerMembershipProductsDialogTitleTips, containerSelectedProductDesc,
                    contentMembershipProductsDialog, listMembershipProduct,
                    spIdMembershipProductsDialogAdTaskRoot, spIdMembershipProductsDialogBoostAgain,
                    tvMembershipProductsDialogTitle, tvMembershipProductsDialogTitleTips,
                    tvPayServiceAgreement, tvSelectedProductDesc);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the exception
        // shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
