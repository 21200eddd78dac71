package com.callevex.taptap.media.common.environment;

import android.content.Context;

import com.callevex.taptap.media.factory.config.PlayerConfig;
import com.callevex.taptap.media.factory.types.FocusType;
import com.callevex.taptap.media.factory.types.PlayerCoreType;
import com.callevex.taptap.media.factory.types.SurfaceType;

/**
 * Process-wide media settings, set up once by the module at app start. Videos play on the ExoPlayer
 * core into a TextureView and take part in focus handling.
 */
public final class MediaEnvironment {
    private static Context appContext;
    private static final PlayerConfig DEFAULT = new PlayerConfig()
            .setPlayerCoreType(PlayerCoreType.PLAYER_CORE_TYPE_EXO)
            .setSurfaceType(SurfaceType.TYPE_TEXTURE)
            .setFocusType(FocusType.TYPE_CAN_FOCUS);

    private MediaEnvironment() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static PlayerConfig getDefault() {
        return DEFAULT;
    }

    public static PlayerConfig getSettings() {
        return DEFAULT;
    }
}
