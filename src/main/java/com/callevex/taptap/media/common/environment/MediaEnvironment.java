package com.callevex.taptap.media.common.environment;

import android.content.Context;

import com.callevex.taptap.media.bridge.audio.AudioFocusManager;
import com.callevex.taptap.media.common.focus.FocusManager;
import com.callevex.taptap.media.factory.config.PlayerConfig;
import com.callevex.taptap.media.factory.types.FocusType;
import com.callevex.taptap.media.factory.types.PlayerCoreType;
import com.callevex.taptap.media.factory.types.SurfaceType;

/**
 * Process-wide media settings and audio focus, set up once by the module at app start. Videos
 * play on the ExoPlayer core into a TextureView and take part in focus handling.
 */
public final class MediaEnvironment {
    private static final PlayerConfig DEFAULT = new PlayerConfig()
            .setPlayerCoreType(PlayerCoreType.PLAYER_CORE_TYPE_EXO)
            .setSurfaceType(SurfaceType.TYPE_TEXTURE)
            .setFocusType(FocusType.TYPE_CAN_FOCUS);

    private MediaEnvironment() {
    }

    /**
     * Sets up the shared audio focus handling that every player of the process goes through.
     */
    public static void init(Context context) {
        AudioFocusManager.getInstance().init(context.getApplicationContext());
        FocusManager.getInstance().init(context);
    }

    public static PlayerConfig getDefault() {
        return DEFAULT;
    }

    public static PlayerConfig getSettings() {
        return DEFAULT;
    }
}
