/*
 * Core choice; PlayerFactory builds an ExoMediaPlayer for its only value.
 */
package com.callevex.taptap.media.factory.types;

/**
 * 播放器类型抽象
 */
public enum PlayerCoreType {
    PLAYER_CORE_TYPE_EXO
}
