/*
 * Binds the item_pay_method_card layout so callers reach its icon and name views through typed
 * fields. inflate builds the layout and hands its root to bind; bind looks up both ids and throws
 * at the first one that is absent.
 */
package com.zenlelix.rocket.service.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.service.payment.R;

public final class ItemPayMethodCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView ivPayMethodIcon;

    @NonNull
    public final TextView tvPayMethodName;

    private ItemPayMethodCardBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView ivPayMethodIcon, @NonNull TextView tvPayMethodName) {
        this.root = root;
        this.ivPayMethodIcon = ivPayMethodIcon;
        this.tvPayMethodName = tvPayMethodName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPayMethodCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the card's own root for bind. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_pay_method_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayMethodCardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource id.
        int id;
        // A break out of this block reaches the throw with id set to the failed lookup; if
        // iv_pay_method_icon is missing, the name lookup never runs and the message names the
        // icon.
        missingId: {
            id = R.id.iv_pay_method_icon;
            AppCompatImageView ivPayMethodIcon = rootView.findViewById(id);
            if (ivPayMethodIcon == null) {
                break missingId;
            }

            id = R.id.tv_pay_method_name;
            TextView tvPayMethodName = rootView.findViewById(id);
            if (tvPayMethodName == null) {
                break missingId;
            }

            // The cast requires the card's top view to be a ConstraintLayout, or this throws
            // ClassCastException.
            return new ItemPayMethodCardBinding((ConstraintLayout) rootView, ivPayMethodIcon,
                    tvPayMethodName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
