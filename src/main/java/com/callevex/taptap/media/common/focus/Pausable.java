/*
 * Something that can be paused and asked whether it currently is paused.
 */
package com.callevex.taptap.media.common.focus;

public interface Pausable {

    void pause();

    boolean isPaused();

}
