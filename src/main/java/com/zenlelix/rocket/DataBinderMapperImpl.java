/*
 * Maps layout resource ids and view tags to generated binding classes for the five layouts of this
 * module, and returns the mappers of other packages it depends on. getDataBinder first turns a
 * layout id into a local index through layoutIdMap, then checks that the root view's tag equals
 * that layout's "layout/<name>_0" string before it builds the binding. getLayoutId goes the other
 * way, from such a tag to a layout id through LayoutIds, so the tag strings in both places must
 * stay identical. BrIds turns binding variable ids back into names.
 */
package com.zenlelix.rocket;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.databinding.ActivityDebugBindingImpl;
import com.zenlelix.rocket.databinding.ActivityInstallCompleteBindingImpl;
import com.zenlelix.rocket.databinding.ActivityLaunchBindingImpl;
import com.zenlelix.rocket.databinding.ActivityMainV2BindingImpl;
import com.zenlelix.rocket.databinding.ActivitySfiListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are local indexes 1 to 4. SparseIntArray.get returns
     * 0 for an unknown key, so 0 means the layout is not handled here.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id not in BrIds, so only 0, 1 and 2 yield a name; for
        // example 2 gives "viewModel" and 3 gives null.
        return BrIds.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each entry is a mapper from another package, kept in the order added; getDataBinder here
        // returns null for any layout outside layoutIdMap, so such layouts depend on mappers like
        // these.
        ArrayList<DataBinderMapper> result = new ArrayList<>(17);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.taptap.compat.download.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.booster.game.boost.server.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.component.switchboost.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.component.tapbox.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.extra.event.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.extra.scan.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.extra.startup.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.model.discovery.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.module.extra.all.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.module.game.detail.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.module.web.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.moudle.boost.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.moudle.user.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.mygame.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.sdk.ad.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
        return result;
    }

    private static class BrIds {
        /**
         * Read only by convertBrIdToString; the keys are dense from 0, so any other id has no
         * name.
         */
        static final SparseArray<String> brNames = new SparseArray<>(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "model");
            brNames.put(2, "viewModel");
        }
    }

    private static class LayoutIds {
        /**
         * Keyed by the tag a bound root view carries; the keys are the same strings getDataBinder
         * compares against, and the values are the same layout ids as in layoutIdMap.
         */
        static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(4);

        static {
            layoutIdsByName.put("layout/activity_debug_0", Integer.valueOf(R.layout.activity_debug));
            layoutIdsByName.put("layout/activity_launch_0", Integer.valueOf(R.layout.activity_launch));
            layoutIdsByName.put("layout/activity_main_v2_0", Integer.valueOf(R.layout.activity_main_v2));
            layoutIdsByName.put("layout/activity_install_complete_0", Integer.valueOf(R.layout.activity_install_complete));
            layoutIdsByName.put("layout/activity_sfi_list_0", Integer.valueOf(R.layout.activity_sfi_list));
        }
    }

    static {
        // The index given here selects the switch case in getDataBinder, so each layout's number
        // must match its case; for example activity_main_v2 maps to 3 and case 3 builds
        // ActivityMainV2BindingImpl. An index of 0 would make the layout look unknown.
        layoutIdMap.put(R.layout.activity_debug, 1);
        layoutIdMap.put(R.layout.activity_launch, 2);
        layoutIdMap.put(R.layout.activity_main_v2, 3);
        layoutIdMap.put(R.layout.activity_install_complete, 4);
        layoutIdMap.put(R.layout.activity_sfi_list, 5);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout outside this module gives 0 from SparseIntArray.get, and the method returns
        // null instead of failing.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known, so an untagged view of a foreign layout
        // still gets null rather than an exception.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            // Each case accepts only the exact tag of its own layout; a view tagged
            // "layout/activity_launch_0" reaching case 1 throws IllegalArgumentException naming
            // the expected layout and the tag received.
            case 1:
                if ("layout/activity_debug_0".equals(tag)) {
                    return new ActivityDebugBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_launch_0".equals(tag)) {
                    return new ActivityLaunchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_main_v2_0".equals(tag)) {
                    return new ActivityMainV2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main_v2 is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_install_complete_0".equals(tag)) {
                    return new ActivityInstallCompleteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_install_complete is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_sfi_list_0".equals(tag)) {
                    return new ActivitySfiListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_sfi_list is invalid. Received: " + tag);
            // Each index now in layoutIdMap has its own case, so this gives null only for an index
            // added there without a matching case.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload never returns a binding: null or empty input, an unknown layout or a
        // tagged first view all give null, and the only other outcome is the exception for a known
        // layout whose first view has no tag.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment inside the condition runs only for a non-null tag; a null or unknown tag
        // returns 0, so "layout/activity_debug_0" gives R.layout.activity_debug while
        // "layout/activity_debug_1" gives 0.
        if (tag == null || (tmpVal = LayoutIds.layoutIdsByName.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
