/*
 * Wraps the item_membership_product_info layout so callers reach its views through typed fields.
 * inflate builds the layout, optionally attaches it to a parent and passes the root to bind; bind
 * also works on a row view inflated elsewhere. bind looks up thirteen ids in a fixed order and
 * throws at the first absent one, so a returned binding has every field set. Four of those views
 * are checked but not kept as fields, so the layout must still contain them.
 */
package com.zenlelix.rocket.service.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.commonlibrary.view.ShadowLayout;
import com.zenlelix.rocket.service.payment.R;

/**
 * The private constructor means instances come only from bind; every public field is final and set
 * once.
 */
public final class ItemMembershipProductInfoBinding implements ViewBinding {
    /**
     * bind casts the layout's top view to ConstraintLayout, so the root element must stay that
     * type or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView bgMembershipProductSelected;

    /**
     * Typed as plain View, so any view class under border_product_info satisfies bind.
     */
    @NonNull
    public final View borderProductInfo;

    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references in the
     * layout.
     */
    @NonNull
    public final Group groupProductTips;

    @NonNull
    public final TextView tvMembershipProductName;

    @NonNull
    public final TextView tvMembershipProductRealPrice;

    @NonNull
    public final TextView tvMembershipProductShowOriginPrice;

    @NonNull
    public final TextView tvMembershipProductShowPricePart1;

    @NonNull
    public final TextView tvMembershipProductShowPricePart2;

    @NonNull
    public final TextView tvProductTips;

    /**
     * containerProductInfo, shadowProductTips, tipsRightAnchor and triangleProductTips have no
     * fields, so a caller needing them must look them up under getRoot. The argument order in bind
     * must match this parameter list, since several parameters share a type and a swap would still
     * compile.
     */
    private ItemMembershipProductInfoBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView bgMembershipProductSelected, @NonNull View borderProductInfo,
            @NonNull CardView containerProductInfo, @NonNull Group groupProductTips,
            @NonNull ShadowLayout shadowProductTips, @NonNull Space tipsRightAnchor,
            @NonNull AppCompatImageView triangleProductTips,
            @NonNull TextView tvMembershipProductName,
            @NonNull TextView tvMembershipProductRealPrice,
            @NonNull TextView tvMembershipProductShowOriginPrice,
            @NonNull TextView tvMembershipProductShowPricePart1,
            @NonNull TextView tvMembershipProductShowPricePart2, @NonNull TextView tvProductTips) {
        this.root = root;
        this.bgMembershipProductSelected = bgMembershipProductSelected;
        this.borderProductInfo = borderProductInfo;
        this.groupProductTips = groupProductTips;
        this.tvMembershipProductName = tvMembershipProductName;
        this.tvMembershipProductRealPrice = tvMembershipProductRealPrice;
        this.tvMembershipProductShowOriginPrice = tvMembershipProductShowOriginPrice;
        this.tvMembershipProductShowPricePart1 = tvMembershipProductShowPricePart1;
        this.tvMembershipProductShowPricePart2 = tvMembershipProductShowPricePart2;
        this.tvProductTips = tvProductTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMembershipProductInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row's own root, which bind needs; the
        // parent still supplies layout parameters. When attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_membership_product_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMembershipProductInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource id.
        int id;
        // A break out of this labeled block skips the return and reaches the throw with id holding
        // the failed lookup. For example, if every view up to group_product_tips is found but
        // shadow_product_tips is missing, the message names shadow_product_tips.
        missingId: {
            id = R.id.bg_membership_product_selected;
            AppCompatImageView bgMembershipProductSelected = rootView.findViewById(id);
            if (bgMembershipProductSelected == null) {
                break missingId;
            }

            id = R.id.border_product_info;
            View borderProductInfo = rootView.findViewById(id);
            if (borderProductInfo == null) {
                break missingId;
            }

            // findViewById is generic, so the cast to CardView happens at this assignment; a view
            // of another class under this id throws ClassCastException rather than the
            // missing-view error.
            id = R.id.container_product_info;
            CardView containerProductInfo = rootView.findViewById(id);
            if (containerProductInfo == null) {
                break missingId;
            }

            id = R.id.group_product_tips;
            Group groupProductTips = rootView.findViewById(id);
            if (groupProductTips == null) {
                break missingId;
            }

            // Checked here even though no field keeps it; the cast to ShadowLayout requires that
            // class or a subclass under this id.
            id = R.id.shadow_product_tips;
            ShadowLayout shadowProductTips = rootView.findViewById(id);
            if (shadowProductTips == null) {
                break missingId;
            }

            // Another check-only lookup: the Space under tips_right_anchor must exist for bind to
            // succeed.
            id = R.id.tips_right_anchor;
            Space tipsRightAnchor = rootView.findViewById(id);
            if (tipsRightAnchor == null) {
                break missingId;
            }

            id = R.id.triangle_product_tips;
            AppCompatImageView triangleProductTips = rootView.findViewById(id);
            if (triangleProductTips == null) {
                break missingId;
            }

            id = R.id.tv_membership_product_name;
            TextView tvMembershipProductName = rootView.findViewById(id);
            if (tvMembershipProductName == null) {
                break missingId;
            }

            id = R.id.tv_membership_product_real_price;
            TextView tvMembershipProductRealPrice = rootView.findViewById(id);
            if (tvMembershipProductRealPrice == null) {
                break missingId;
            }

            id = R.id.tv_membership_product_show_origin_price;
            TextView tvMembershipProductShowOriginPrice = rootView.findViewById(id);
            if (tvMembershipProductShowOriginPrice == null) {
                break missingId;
            }

            id = R.id.tv_membership_product_show_price_part_1;
            TextView tvMembershipProductShowPricePart1 = rootView.findViewById(id);
            if (tvMembershipProductShowPricePart1 == null) {
                break missingId;
            }

            id = R.id.tv_membership_product_show_price_part_2;
            TextView tvMembershipProductShowPricePart2 = rootView.findViewById(id);
            if (tvMembershipProductShowPricePart2 == null) {
                break missingId;
            }

            id = R.id.tv_product_tips;
            TextView tvProductTips = rootView.findViewById(id);
            if (tvProductTips == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned views.
            return new ItemMembershipProductInfoBinding((ConstraintLayout) rootView,
                    bgMembershipProductSelected, borderProductInfo, containerProductInfo,
                    groupProductTips, shadowProductTips, tipsRightAnchor, triangleProductTips,
                    tvMembershipProductName, tvMembershipProductRealPrice,
                    tvMembershipProductShowOriginPrice, tvMembershipProductShowPricePart1,
                    tvMembershipProductShowPricePart2, tvProductTips);
        }
        // The resource name gives the failed id in readable package:type/entry form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
