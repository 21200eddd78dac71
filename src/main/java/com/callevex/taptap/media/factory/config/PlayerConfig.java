/*
 * Holds the optional choices that PlayerFactory resolves between a primary and a fallback config:
 * core type, surface type, focus type, format selector and aspect ratio. Each setter returns this,
 * so calls can be chained.
 */
package com.callevex.taptap.media.factory.config;

import com.callevex.taptap.media.factory.types.FocusType;
import com.callevex.taptap.media.factory.types.PlayerCoreType;
import com.callevex.taptap.media.factory.types.SurfaceType;
import com.callevex.taptap.media.factory.selection.FormatSelector;

/**
 * 播放器配置
 */
public class PlayerConfig {
    /**
     * A null field means unset, which lets PlayerFactory take the fallback config's value instead.
     */
    private PlayerCoreType playerCoreType = null;
    private SurfaceType surfaceType = null;
    private FocusType focusType = null;
    private FormatSelector formatSelector = null;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number; PlayerFactory
     * compares against it to detect an unset ratio.
     */
    private float aspectRatio = Float.MIN_VALUE;

    public PlayerCoreType getPlayerCoreType() {
        return playerCoreType;
    }

    public FocusType getFocusType() {
        return focusType;
    }

    public FormatSelector getFormatSelector() {
        return formatSelector;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public SurfaceType getSurfaceType() {
        return surfaceType;
    }

    public PlayerConfig setPlayerCoreType(PlayerCoreType playerCoreType) {
        this.playerCoreType = playerCoreType;
        return this;
    }

    public PlayerConfig setFocusType(FocusType focusType) {
        this.focusType = focusType;
        return this;
    }

    public PlayerConfig setFormatSelector(FormatSelector formatSelector) {
        this.formatSelector = formatSelector;
        return this;
    }

    public PlayerConfig setSurfaceType(SurfaceType surfaceType) {
        this.surfaceType = surfaceType;
        return this;
    }
}
