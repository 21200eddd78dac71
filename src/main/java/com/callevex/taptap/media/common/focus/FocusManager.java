/*
 * Picks one "focused" view among the registered Focusable views and pushes activation states into
 * them: -2 off screen, -1 standing by, 0 or 1 activated. Views are held weakly in items, and the
 * ViewTreeObserver scroll events of their trees trigger a recompute. Activity and fragment
 * lifecycle callbacks also trigger a recompute, and so do ViewPager page changes. Each recompute
 * is posted on the main looper and debounced by 50 ms. The update runs findFocused, then lets an
 * item pinned by requestFocus override the result while that item stays visible enough, then calls
 * activate and notifies FocusListeners. init must run first, since it registers the activity
 * callbacks and fills VisibilityUtils' screen size, which findFocused compares positions against.
 */
package com.callevex.taptap.media.common.focus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.zenlelix.rocket.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>This class observes {@link Focusable} items added by {@link #add(Focusable)}. Items that are
 * visible enough are candidates; among the fully visible ones the first <b>from top to bottom, from
 * left to right</b> is picked, otherwise the one with the largest visible part.
 *
 * <p>Updates are scheduled on scroll changes of the observed views and on activity or fragment
 * lifecycle changes.
 */
public class FocusManager implements ViewTreeObserver.OnScrollChangedListener, Application.ActivityLifecycleCallbacks {

    /**
     * Log tag used by the fragment lifecycle callbacks.
     */
    private String tag = "FocusManager";

    /**
     * Created lazily by getInstance; the public constructor still lets separate instances exist,
     * each with its own items and state.
     */
    private static FocusManager instance;

    /**
     * Bound to the main looper so updateTask runs on the UI thread, where view geometry can be
     * read.
     */
    private Handler handler;

    private Context context;
    private Runnable updateTask;

    /**
     * Weak references, so registering a view does not keep it alive; entries whose view was
     * collected are skipped by findFocused and getActiveItems.
     */
    private List<WeakReference<Focusable>> items;
    /**
     * Read only after a null check; while it is null, no listener is notified.
     */
    private List<FocusListener> listeners;

    /**
     * Result of the latest findFocused run, compared on the next run to detect a change.
     */
    private Focusable activeItem;

    /**
     * Item pinned by requestFocus; it wins over the computed result for as long as it stays
     * visible enough.
     */
    private Focusable focusedItem;

    /**
     * Keeps init and reset from registering or unregistering the activity callbacks twice.
     */
    private boolean registered;

    /**
     * While true, updateTask returns at once and leaves every state unchanged.
     */
    private boolean paused;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static FocusManager getInstance() {
        if (instance == null) {
            synchronized (FocusManager.class) {
                if (instance == null) {
                    instance = new FocusManager();
                }
            }
        }
        return instance;
    }

    public FocusManager() {
        items = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        registered = false;
        updateTask = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    return;
                }
                Focusable focused = findFocused();
                // Compared with the previous result before activeItem is overwritten on the next
                // line.
                boolean focuseChanged = activeItem != focused;
                activeItem = focused;

                //如果有通过requestFocus指定的item且其足够可见，直接激活它，跳过此次计算
                if (focusedItem != null && focusedItem.isVisibleEnough()) {
                    activate(focusedItem);
                } else {
                    // The pinned item is no longer visible enough, so the pin is dropped and the
                    // computed item is re-activated even if it equals activeItem, because the pin
                    // had been holding its place.
                    if (focusedItem != null) {
                        focusedItem = null;
                        focuseChanged = true;
                    }
                    // When nothing qualifies, focused is null and no item is activated;
                    // findFocused has already set -2 or -1 on the items it rejected.
                    if (focuseChanged && focused != null) {
                        activate(focused);
                        notifyListeners(focused);
                    }
                    // onFocusUpdated fires on every run that does not keep a pin, even when the
                    // focus did not change.
                    if (listeners != null) {
                        for (FocusListener listener : listeners) {
                            listener.onFocusUpdated();
                        }
                    }
                }
            }
        };
    }

    /**
     * <p>Register a new {@link Focusable} item to observe.
     *
     * @param item new {@link Focusable} item to observe.
     */
    public void add(Focusable item) {
        // attach ignores an item that is already registered, so adding twice only schedules
        // another update.
        attach(item);
        scheduleUpdate();
    }

    /**
     * <p>Unregister an {@link Focusable} item.
     *
     * @param item expired {@link Focusable} item to remove.
     */
    public void remove(Focusable item) {
        // An update is scheduled only when the item was actually registered.
        if (detach(item)) {
            scheduleUpdate();
        }
    }

    /**
     * True only if the fragment's own user-visible hint and every ancestor's hint are all true.
     */
    public boolean isFragmentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return !(!fragment.getUserVisibleHint() || !isParentVisible(fragment));
    }

    /**
     * @param fragment -
     * @return TRUE if every parent fragment is visible to the user
     */
    public boolean isParentVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        // A fragment with no parent yields true; the loop stops at the first hidden ancestor.
        Fragment parent = fragment.getParentFragment();
        boolean isVisible = true;
        while (parent != null) {
            isVisible &= parent.getUserVisibleHint();
            if (!isVisible) {
                break;
            }
            parent = parent.getParentFragment();
        }
        return isVisible;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Fragment callbacks are registered once per activity, guarded by a tag on its content
        // view.
        registerFragmentCallbacks(activity);
    }


    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Marks the items under the content view as resumed and runs the update at once instead of
        // waiting the 50 ms delay.
        onGroupResumed((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onGroupPaused((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Items are set to -2 here but stay in items until remove or reset.
        onGroupDestroyed((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void onScrollChanged() {
        // Each scroll event cancels the pending run and posts a new one. For example, events at 0,
        // 20 and 40 ms give a single recompute at 90 ms.
        scheduleUpdate();
    }

    /**
     * clear everything
     */
    public void reset() {
        // The callbacks are unregistered with the context saved by init; the context is then
        // dropped so a later init can register again.
        if (registered) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(FocusManager.this);
            registered = false;
            context = null;
        }
        // The live views are copied out first because detach removes entries from items while
        // detachAll walks the list.
        if (items.size() > 0) {
            List<Focusable> handles = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Focusable focusable = items.get(i).get();
                if (focusable != null) {
                    handles.add(focusable);
                }
            }
            detachAll(handles);
        }

        // Also drops the entries whose views were already collected, which detach never matches.
        items.clear();
        clearCurrent();
    }

    /**
     * A null item or one that is not visible enough is ignored. If the item is the computed one
     * while another item is pinned, the pin is released in favour of the computation. Otherwise
     * the item becomes the pin, and requesting the current pin again does nothing.
     */
    public void requestFocus(Focusable item) {
        if (item != null && item.isVisibleEnough()) {
            if (item == activeItem && focusedItem != null) {
                activate(activeItem);
                focusedItem = null;
                notifyListeners(item);
            } else if (item != focusedItem) {
                focusedItem = item;
                activate(item);
                notifyListeners(item);
            }
        }
    }

    /**
     * must call this method
     *
     * @param context -
     */
    public void init(Context context) {
        // Only the first call takes effect; a later context is ignored until reset clears the
        // registered flag.
        if (!registered) {
            VisibilityUtils.initScreenSize(context);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
            this.context = context;
        }
    }

    /**
     * Scans from the end and removes the first matching entry. The item is set to -2 before
     * removal. Both current references are cleared when the item was the pin, because clearCurrent
     * nulls activeItem as well.
     */
    private boolean detach(Focusable item) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).get() == item) {
                item.setActive(-2);
                items.remove(i);
                if (item == this.focusedItem) {
                    clearCurrent();
                }

                if (item == this.activeItem) {
                    this.activeItem = null;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Passing true also reports child fragments nested at any depth; the tag on the content view
     * keeps a second onActivityCreated for the same views from registering again.
     */
    private void registerFragmentCallbacks(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (decorView.getTag(R.id.activity_fragment_has_register) == null) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                decorView.setTag(R.id.activity_fragment_has_register, new Object());
            }
        }
    }


    /**
     * Only one update is scheduled for the whole batch, not one per item.
     */
    private void detachAll(List<Focusable> items) {
        if (items != null && !items.isEmpty()) {
            for (int i = items.size() - 1; i >= 0; i--) {
                detach(items.get(i));
            }
            scheduleUpdate();
        }
    }

    private void clearCurrent() {
        focusedItem = null;
        activeItem = null;
    }

    /**
     * An entry whose view was collected yields null, and isChildOf returns false for a null child,
     * so it is skipped.
     */
    private void onGroupPaused(ViewGroup targetView) {
        for (int i = 0; i < items.size(); i++) {
            Focusable item = items.get(i).get();
            if (VisibilityUtils.isChildOf(targetView, (View) item)) {
                item.setResume(false);
            }
        }
    }

    /**
     * The update runs synchronously so the resumed items are re-evaluated right away.
     */
    private void onGroupResumed(ViewGroup targetView) {
        for (int i = 0; i < items.size(); i++) {
            Focusable item = items.get(i).get();
            if (VisibilityUtils.isChildOf(targetView, (View) item)) {
                item.setResume(true);
            }
        }
        updateTask.run();
    }

    /**
     * Items are released with -2 as well as paused, since their container is going away.
     */
    private void onGroupDestroyed(ViewGroup targetView) {
        for (int i = 0; i < items.size(); i++) {
            Focusable item = items.get(i).get();
            if (VisibilityUtils.isChildOf(targetView, (View) item)) {
                item.setResume(false);
                item.setActive(-2);
            }
        }
    }

    /**
     * Duplicates are detected by identity. The resume state is set only when the view's context is
     * an AppCompatActivity.
     */
    private void attach(Focusable item) {
        boolean exist = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get() == item) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            items.add(new WeakReference<>(item));
        }

        View view = (View) item;
        if (view.getContext() instanceof AppCompatActivity) {
            item.setResume(isViewResumed(view));
        }

        // Removing before adding keeps a tree observer from holding this listener twice when items
        // share a tree or one item is added again.
        view.getViewTreeObserver().removeOnScrollChangedListener(this);
        view.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    private void scheduleUpdate() {
        handler.removeCallbacks(updateTask);
        // A run already pending is cancelled, so bursts of triggers collapse into one run 50 ms
        // after the last one.
        handler.postDelayed(updateTask, 50L);
    }

    /**
     * globalVisibles and visibles are parallel lists of visible-enough items, and totalVisibles
     * and totalLargeVisibles are parallel lists of the fully visible subset. An index into one
     * list of a pair therefore addresses the other.
     */
    private Focusable findFocused() {
        List<Focusable> globalVisibles = new ArrayList<>();
        List<VisibilityInfo> visibles = new ArrayList<>();
        List<Focusable> totalVisibles = new ArrayList<>();
        List<VisibilityInfo> totalLargeVisibles = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Focusable item = items.get(i).get();
            if (item == null) {
                continue;
            }
            Rect localVisibleRect = new Rect();
            int[] pos = new int[2];
            View view = (View) item;
            view.getLocationInWindow(pos);
            view.getGlobalVisibleRect(localVisibleRect);
            boolean visibleEnough = item.isVisibleEnough();
            int dw = view.getWidth();
            int dh = view.getHeight();
            // Filled by init; before init both are -1, and every position then counts as off
            // screen.
            int rw = VisibilityUtils.screenWidth;
            int rh = VisibilityUtils.screenHeight;

            // off screen
            if (localVisibleRect.width() <= 0
                    || localVisibleRect.height() <= 0
                    || pos[0] >= rw
                    || pos[1] >= rh
                    || localVisibleRect.right <= 0
                    || localVisibleRect.left >= rw
                    || localVisibleRect.bottom <= 0
                    || localVisibleRect.top >= rh
                    || (pos[0] < 0 && pos[0] + localVisibleRect.width() <= 0)
                    || pos[0] >= rw
                    || (pos[1] < 0 && pos[1] + localVisibleRect.height() <= 0)
                    || pos[1] >= rh
                    ) {
                // Any item outside the screen or with an empty visible rectangle is released with
                // -2.
                item.setActive(-2);
                continue;
            }

            // An item that is shown whole but is not visible enough stands by with -1, and a
            // partly shown one gets -2. For example, a 300x200 view showing all 300x200 pixels
            // gets -1.
            if (!visibleEnough) {
                if (localVisibleRect.height() == dh && localVisibleRect.width() == dw) {
                    item.setActive(-1);
                } else {
                    item.setActive(-2);
                }
                continue;
            }

            globalVisibles.add(item);
            visibles.add(new VisibilityInfo(localVisibleRect, pos, dw, dh));
            // The whole view must be visible; a zero width or height never qualifies.
            if (VisibilityInfo.hasMinimumSize(localVisibleRect, dw, dh)) {
                totalVisibles.add(item);
                totalLargeVisibles.add(new VisibilityInfo(localVisibleRect, pos, dw, dh));
            }
        }
        // prefer fully visible items, otherwise take the most visible one
        int top = VisibilityUtils.findTopVisible(totalLargeVisibles);
        // Maps the winner's index in the fully visible list back to globalVisibles, where the
        // result is read. For example, with A partly and B fully visible, totalVisibles is [B],
        // top is 0 and resultIndex becomes 1.
        if (top != -1) {
            int resultIndex = -1;
            for (int i = 0; i < globalVisibles.size(); i++) {
                if (globalVisibles.get(i) == totalVisibles.get(top)) {
                    resultIndex = i;
                    break;
                }
            }
            top = resultIndex;
        } else {
            // With no fully visible item, every visible-enough item competes on its visible height
            // ratio, then its width ratio.
            top = VisibilityUtils.findTopVisible(visibles);
        }

        if (top >= 0) {
            return globalVisibles.get(top);
        }

        return null;
    }

    /**
     * Returns null rather than an empty list when no registered item is visible enough.
     */
    private List<Focusable> getActiveItems() {
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<Focusable> activeItems = null;
        for (int i = 0; i < items.size(); i++) {
            WeakReference<Focusable> item = items.get(i);
            if (item.get() != null) {
                if (item.get().isVisibleEnough()) {
                    if (activeItems == null) {
                        activeItems = new ArrayList<>();
                    }

                    activeItems.add(item.get());
                }
            }
        }
        return activeItems;
    }

    private void activate(Focusable item) {
        // 0 means activated in a list, 1 activated outside one; the state is set only when it
        // changes.
        if (item.isItemInList()) {
            if (item.getActive() != 0) {
                item.setActive(0);
            }
        } else {
            if (item.getActive() != 1) {
                item.setActive(1);
            }
        }

        // every other visible enough item stands by
        List<Focusable> activeItems = getActiveItems();
        // The others are set to -1 only when the activated item is itself visible enough, so it
        // appears in the list.
        if (activeItems != null && !activeItems.isEmpty() && activeItems.contains(item)) {
            for (int i = 0; i < activeItems.size(); i++) {
                Focusable otherItem = activeItems.get(i);
                if (otherItem != item) {
                    otherItem.setActive(-1);
                }
            }
        }
    }


    private void notifyListeners(Focusable focused) {
        if (listeners != null) {
            for (FocusListener listener : listeners) {
                listener.onFocusChanged(focused);
            }
        }
    }


    /**
     * Only AppCompatActivity contexts are checked; a view in any other context counts as not
     * resumed.
     */
    private static boolean isViewResumed(View view) {
        if (view == null) {
            return false;
        }
        if (view.getContext() instanceof AppCompatActivity) {
            Lifecycle.State state = ((AppCompatActivity) view.getContext()).getLifecycle().getCurrentState();
            return state.isAtLeast(Lifecycle.State.RESUMED);
        }
        return false;
    }

    /**
     * Maps fragment resume, pause and destroy to the same group handlers that the activity
     * callbacks use, scoped to the fragment's root view.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentCreated(FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);

        }

        @Override
        public void onFragmentResumed(FragmentManager fm, @NonNull Fragment f) {
            Log.e(tag, "onFragmentResumed");
            super.onFragmentResumed(fm, f);
            // A page listener is attached once per ViewPager, guarded by a tag that
            // PageChangeListener clears when the pager is detached.
            if (f.getView() != null && f.getView().getParent() instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) f.getView().getParent();
                if (viewPager.getTag(R.id.fragment_viewpager_has_register) == null) {
                    viewPager.addOnPageChangeListener(new PageChangeListener(viewPager, f.getFragmentManager()));
                    viewPager.setTag(R.id.fragment_viewpager_has_register, new Object());
                }
            }

            // A fragment that resumes while it or an ancestor has a false user-visible hint gets
            // its items paused instead.
            if (f.getView() instanceof ViewGroup && isFragmentVisible(f)) {
                onGroupResumed((ViewGroup) f.getView());
            } else if (f.getView() instanceof ViewGroup) {
                onGroupPaused((ViewGroup) f.getView());
            }
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, @NonNull Fragment f) {
            Log.e(tag, "onFragmentPaused");
            super.onFragmentPaused(fm, f);
            if (f.getView() instanceof ViewGroup) {
                onGroupPaused((ViewGroup) f.getView());
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, @NonNull Fragment f) {
            Log.e(tag, "onFragmentDestroyed");
            super.onFragmentDestroyed(fm, f);
            if (f.getView() instanceof ViewGroup) {
                onGroupDestroyed((ViewGroup) f.getView());
            }
        }
    };

    /**
     * onFocusChanged receives a newly activated item; onFocusUpdated follows each recompute that
     * does not keep a pin.
     */
    public interface FocusListener {
        void onFocusChanged(Focusable focused);

        void onFocusUpdated();
    }

    /**
     * Registers itself for attach-state changes so it can unhook itself from the pager when the
     * pager leaves the window.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener, View.OnAttachStateChangeListener {

        private ViewPager viewPager;
        private FragmentManager fragmentManager;

        public PageChangeListener(ViewPager viewPager, FragmentManager fragmentManager) {
            this.viewPager = viewPager;
            this.fragmentManager = fragmentManager;
            viewPager.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pending update is cancelled, and one is scheduled again after the pause and
            // resume states are applied.
            handler.removeCallbacks(updateTask);
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    // Treats the index in getFragments as the page position; only the fragment at
                    // the selected position is resumed, and only while its ancestors are visible
                    // and its activity is resumed.
                    boolean idVR = isViewResumed(fragment.getView());
                    if (i == position && isParentVisible(fragment) && idVR) {
                        onGroupResumed((ViewGroup) fragments.get(i).getView());
                    } else {
                        onGroupPaused((ViewGroup) fragments.get(i).getView());
                    }
                }
                scheduleUpdate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The listener removes itself once the pager leaves the window; clearing the guard tag
            // lets a later resume register it again.
            viewPager.removeOnAttachStateChangeListener(this);
            viewPager.removeOnPageChangeListener(this);
            viewPager.setTag(R.id.fragment_viewpager_has_register, null);

        }
    }
}
