/*
 * Builds the playback core and the render view, and answers settings queries, by checking two
 * PlayerConfig objects in turn. A setting in the primary config wins when it is set; otherwise the
 * fallback config's value is used as it is, even when that value is null. Instances come only from
 * create, and the two configs are kept for the object's whole life. The two match methods map an
 * existing player or view back to its enum type and compare it with the resolved type, so a caller
 * can check an existing object against the current settings.
 */
package com.callevex.taptap.media.factory;

import android.content.Context;
import android.graphics.Color;

import com.callevex.taptap.media.bridge.core.SurfacePlayer;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.factory.types.FocusType;
import com.callevex.taptap.media.factory.types.PlayerCoreType;
import com.callevex.taptap.media.factory.types.SurfaceType;
import com.callevex.taptap.media.factory.config.PlayerConfig;
import com.callevex.taptap.media.factory.selection.FormatSelector;
import com.callevex.taptap.media.factory.surface.AdaptiveSurfaceView;
import com.callevex.taptap.media.factory.surface.AdaptiveTextureView;
import com.callevex.taptap.media.player.exo.core.ExoMediaPlayer;

/**
 * 播放器工厂
 */
public class PlayerFactory {
    private PlayerConfig primaryConfig;
    private PlayerConfig fallbackConfig;

    private PlayerFactory(PlayerConfig primaryConfig, PlayerConfig fallbackConfig) {
        this.primaryConfig = primaryConfig;
        this.fallbackConfig = fallbackConfig;
    }


    /**
     * Returns null for a null type or for any type without a case; only the Exo type yields an
     * ExoMediaPlayer.
     */
    private SurfacePlayer buildPlayerCore(Context context, PlayerCoreType playerCoreType) {
        if (playerCoreType == null) {
            return null;
        }
        switch (playerCoreType) {
            case PLAYER_CORE_TYPE_EXO:
                return new ExoMediaPlayer(context);
        }
        return null;
    }

    /**
     * Unlike buildPlayerCore, this does not check for a null surfaceType, and switching on a null
     * enum throws NullPointerException. That happens when createRenderView falls back to a config
     * whose surface type is unset.
     */
    private RenderView buildRenderView(Context context, SurfaceType surfaceType) {
        switch (surfaceType) {
            case TYPE_TEXTURE:
                return new AdaptiveTextureView(context);
            case TYPE_SURFACE:
                AdaptiveSurfaceView surface = new AdaptiveSurfaceView(context);
                // Only the surface view gets a transparent background; the texture view is
                // returned with no extra setup.
                surface.setBackgroundColor(Color.TRANSPARENT);
                return surface;
        }
        return null;
    }

    public static PlayerFactory create(PlayerConfig primaryConfig, PlayerConfig fallbackConfig) {
        return new PlayerFactory(primaryConfig, fallbackConfig);
    }

    public boolean canFocus() {
        // A null focus type in the fallback is not equal to TYPE_CAN_FOCUS, so the result is false
        // when neither config sets one.
        if (primaryConfig != null && primaryConfig.getFocusType() != null) {
            return primaryConfig.getFocusType() == FocusType.TYPE_CAN_FOCUS;
        } else if (fallbackConfig != null) {
            return fallbackConfig.getFocusType() == FocusType.TYPE_CAN_FOCUS;
        }

        return false;
    }

    public SurfacePlayer createPlayerCore(Context context) {
        if (primaryConfig != null && primaryConfig.getPlayerCoreType() != null) {
            // If the fallback is used and its core type is null, buildPlayerCore returns null.
            return buildPlayerCore(context, primaryConfig.getPlayerCoreType());
        } else if (fallbackConfig != null) {
            return buildPlayerCore(context, fallbackConfig.getPlayerCoreType());
        }
        return null;
    }

    public RenderView createRenderView(Context context) {
        if (primaryConfig != null && primaryConfig.getSurfaceType() != null) {
            return buildRenderView(context, primaryConfig.getSurfaceType());
        } else if (fallbackConfig != null) {
            return buildRenderView(context, fallbackConfig.getSurfaceType());
        }
        return null;
    }

    public PlayerConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public FormatSelector getFormatSelector() {
        if (primaryConfig != null && primaryConfig.getFormatSelector() != null) {
            return primaryConfig.getFormatSelector();
        } else if (fallbackConfig != null) {
            return fallbackConfig.getFormatSelector();
        }
        return null;
    }

    public float getAspectRatio() {
        // Float.MIN_VALUE, the PlayerConfig default, marks an unset ratio. Unlike the other
        // getters, this one also checks that the fallback's value is set, and it returns the
        // marker itself when neither config has a ratio.
        if (primaryConfig != null && primaryConfig.getAspectRatio() != Float.MIN_VALUE) {
            return primaryConfig.getAspectRatio();
        } else if (fallbackConfig != null && fallbackConfig.getAspectRatio() != Float.MIN_VALUE) {
            return fallbackConfig.getAspectRatio();
        }
        return Float.MIN_VALUE;
    }

    public PlayerCoreType getPlayerCoreType() {
        if (primaryConfig != null && primaryConfig.getPlayerCoreType() != null) {
            return primaryConfig.getPlayerCoreType();
        } else if (fallbackConfig != null) {
            return fallbackConfig.getPlayerCoreType();
        }
        return null;
    }

    public SurfaceType getSurfaceType() {
        if (primaryConfig != null && primaryConfig.getSurfaceType() != null) {
            return primaryConfig.getSurfaceType();
        } else if (fallbackConfig != null) {
            return fallbackConfig.getSurfaceType();
        }
        return null;
    }

    public boolean matchesPlayerCore(SurfacePlayer player) {
        if (null == player) {
            return false;
        }
        PlayerCoreType playerCoreType = null;
        // A player of any other class maps to null, so it matches only when the resolved core type
        // is also null.
        if (player instanceof ExoMediaPlayer) {
            playerCoreType = PlayerCoreType.PLAYER_CORE_TYPE_EXO;
        }
        return playerCoreType == getPlayerCoreType();
    }

    public boolean matchesRenderView(RenderView view) {
        if (null == view) {
            return false;
        }
        SurfaceType type = null;
        // A view of any other class maps to null and matches only when the resolved surface type
        // is null.
        if (view instanceof AdaptiveSurfaceView) {
            type = SurfaceType.TYPE_SURFACE;
        } else if (view instanceof AdaptiveTextureView) {
            type = SurfaceType.TYPE_TEXTURE;
        }
        return type == getSurfaceType();
    }

}
