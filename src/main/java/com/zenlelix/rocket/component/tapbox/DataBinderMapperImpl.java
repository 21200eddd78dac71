/*
 * Connects this module's three data-bound layouts to their binding classes in both directions.
 * getDataBinder maps a layout resource id to a local code from 1 to 3 through layoutCodes. It then
 * checks that the root view's tag is exactly the expected "layout/<name>_0" string and constructs
 * the matching binding. getLayoutId goes the other way, from a tag string to the layout id,
 * through LayoutIdMap. collectDependencies returns mappers from four other packages, which the
 * data binding library consults alongside this one.
 */
package com.zenlelix.rocket.component.tapbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.component.tapbox.databinding.TapboxActivityMainBindingImpl;
import com.zenlelix.rocket.component.tapbox.databinding.TapboxActivityPluginListBindingImpl;
import com.zenlelix.rocket.component.tapbox.databinding.TapboxDialogTranslateIntroBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local code of 1 to 3, which selects a case in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, so 0 means the layout does not belong to
     * this mapper.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(2);
    /**
     * The map lives in a nested class, so it is filled on first use by getLayoutId rather than
     * when this mapper loads. Its keys must match the tag strings that getDataBinder compares
     * against.
     */
    private static class LayoutIdMap {
        final static HashMap<String, Integer> ids = new HashMap<String, Integer>(2);
        static {
            ids.put("layout/tapbox_activity_plugin_list_0", R.layout.tapbox_activity_plugin_list);
            ids.put("layout/tapbox_dialog_translate_intro_0", R.layout.tapbox_dialog_translate_intro);
            ids.put("layout/tapbox_activity_main_0", R.layout.tapbox_activity_main);
        }
    }

    /**
     * Only variable id 0 has a name, "_all"; any other id has no entry.
     */
    private static class BrIdNames {
        static final SparseArray<String> names = new SparseArray<String>(1);
        static {
            names.put(0, "_all");
        }
    }
    static {
        layoutCodes.put(R.layout.tapbox_activity_plugin_list, 1);

        layoutCodes.put(R.layout.tapbox_dialog_translate_intro, 2);

        layoutCodes.put(R.layout.tapbox_activity_main, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.taptap.compat.download.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.commonlibrary.DataBinderMapperImpl());
        result.add(new com.zenlelix.rocket.tap.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.tapbox_dialog_translate_intro yields 2 and reaches case 2. A
        // layout id not registered above yields 0, skips the block and returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout must carry its tag on the root view; a missing tag is an error, not a
            // null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                // The tag must match exactly, including the "_0" suffix. A different tag throws
                // IllegalArgumentException instead of falling through to null.
                if("layout/tapbox_activity_plugin_list_0".equals(tag)) {
                    return new TapboxActivityPluginListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tapbox_activity_plugin_list is invalid. Received: " + tag);
            }
                case  2: {
                if("layout/tapbox_dialog_translate_intro_0".equals(tag)) {
                    return new TapboxDialogTranslateIntroBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tapbox_dialog_translate_intro is invalid. Received: " + tag);
            }
                case  3: {
                if("layout/tapbox_activity_main_0".equals(tag)) {
                    return new TapboxActivityMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tapbox_activity_main is invalid. Received: " + tag);
            }
            }
        }
        // Reached only for layouts not registered in layoutCodes.
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id except 0.
        String tmpVal = BrIdNames.names.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        } else {
            // For a registered layout, a missing tag on the first view still throws. Every path
            // that does not throw ends in null, so no binding is built from a view array.
            int localizedLayoutId = layoutCodes.get(layoutId);
            if(localizedLayoutId > 0) {
                final Object tag = views[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, because HashMap.get returns null for a
        // missing key and null is converted to 0 below.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.ids.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
