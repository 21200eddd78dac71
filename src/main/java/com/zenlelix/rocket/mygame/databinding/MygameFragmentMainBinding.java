/*
 * Wraps the fragment's main layout and looks up its five child views by id when a binding is
 * built. inflate builds the view tree without attaching it, adds it to the parent only on request,
 * and then goes through bind, so both paths construct the binding the same way. The root is kept
 * for getRoot, and the child fields are final once the constructor sets them.
 */
package com.zenlelix.rocket.mygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlelix.rocket.mygame.R;

/**
 * View binding of mygame_fragment_main: the title, the tabs, the search button, the toolbar slot
 * of the local list and the pager.
 */
public final class MygameFragmentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView gmTvPageTitle;

    @NonNull
    public final TabLayout gmIdMygameTab;

    @NonNull
    public final View gmIdFragmentMygameSearch;

    @NonNull
    public final ViewGroup gmIdFragmentMygameToolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private MygameFragmentMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole subtree under the root; if an id appeared twice, the
        // first match found would be used.
        this.gmTvPageTitle = rootView.findViewById(R.id.gm_tv_page_title);
        this.gmIdMygameTab = rootView.findViewById(R.id.gm_id_mygame_tab);
        this.gmIdFragmentMygameSearch = rootView.findViewById(R.id.gm_id_fragment_mygame_search);
        this.gmIdFragmentMygameToolbar = rootView.findViewById(R.id.gm_id_fragment_mygame_toolbar);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MygameFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the root take layout params suited to
        // the parent's type; the attach itself is done by hand below.
        View root = inflater.inflate(R.layout.mygame_fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MygameFragmentMainBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, because any other view makes this cast throw
        // ClassCastException.
        return new MygameFragmentMainBinding((ConstraintLayout) rootView);
    }
}
