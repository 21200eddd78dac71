/*
 * Focus setting read by PlayerFactory.canFocus, which is true only for TYPE_CAN_FOCUS.
 */
package com.callevex.taptap.media.factory.types;

/**
 * 播放细节的抽象
 */
public enum FocusType {
    TYPE_CAN_FOCUS,
    TYPE_NO_FOCUS
}
