package com.callevex.taptap.media.common.focus;

/**
 * <p>A view that can be managed by {@link FocusManager}. Implementations must be views.
 */
public interface Focusable {

    /**
     * @return TRUE if current {@link Focusable} item is visible enough to be picked.
     */
    boolean isVisibleEnough();

    /**
     * @return TRUE if current {@link Focusable} item is shown in a list.
     */
    boolean isItemInList();

    /**
     * @return current state of activation.
     */
    int getActive();

    /**
     * Set the activation state of current target. {@link FocusManager} passes -2 when the item is off
     * screen or released, -1 when it stands by, 0 when it is activated in a list, 1 when it is
     * activated outside one.
     *
     * @param status new activation state
     */
    void setActive(int status);

    /**
     * Callback of pause/resume of the containing activity or fragment.
     *
     * @param isResumed true if the view is about to show to user.
     */
    void setResume(boolean isResumed);

}
