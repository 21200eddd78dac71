/*
 * View binding for item_sfi that uses no data binding: inflate creates the row, and bind looks up
 * three children by id and stores them with the LinearLayout root. The fields are filled once in
 * the private constructor, with no tags or dirty flags involved.
 */
package com.zenlelix.rocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenlelix.rocket.R;
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;

/**
 * View binding of item_sfi: a game's icon, title and SFI state.
 */
public final class ItemSfiBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TapSimpleDraweeView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    private ItemSfiBinding(@NonNull LinearLayout rootView, @NonNull TapSimpleDraweeView image,
            @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSfiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the row by hand, so the method
        // returns the row's root rather than the parent. When attachToParent is true, parent must
        // be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_sfi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSfiBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws a ClassCastException. An id not
        // found under the root yields null, which is stored as it is.
        return new ItemSfiBinding((LinearLayout) rootView, rootView.findViewById(R.id.image),
                rootView.findViewById(R.id.title), rootView.findViewById(R.id.subtitle));
    }
}
