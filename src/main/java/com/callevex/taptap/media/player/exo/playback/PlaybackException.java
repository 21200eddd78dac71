package com.callevex.taptap.media.player.exo.playback;

import android.media.MediaCodec;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Thrown when an error occurs while playing media.
 */
public class PlaybackException extends Exception {

    /**
     * The type of source that produced the error. One of {@link #TYPE_SOURCE},
     * {@link #TYPE_RENDERER} or {@link #TYPE_UNEXPECTED}.
     */
    public final int type;

    /**
     * For {@link #TYPE_RENDERER} exceptions, this is the index of the renderer.
     */
    public final int rendererIndex;

    /**
     * Creates an instance for a renderer error.
     *
     * @param cause         The cause of the failure.
     * @param rendererIndex The index of the renderer in which the failure occurred.
     */
    public static PlaybackException createForRenderer(Exception cause, int rendererIndex) {
        // The renderer index matters only for TYPE_RENDERER; the other factories pass
        // C.INDEX_UNSET.
        return new PlaybackException(TYPE_RENDERER, null, cause, rendererIndex);
    }

    /**
     * Creates an instance for a source error.
     *
     * @param cause The cause of the failure.
     */
    public static PlaybackException createForSource(IOException cause) {
        return new PlaybackException(TYPE_SOURCE, null, cause, C.INDEX_UNSET);
    }

    /**
     * Creates an instance for an unexpected error.
     *
     * @param cause The cause of the failure.
     */
    static PlaybackException createForUnexpected(RuntimeException cause) {
        return new PlaybackException(TYPE_UNEXPECTED, null, cause, C.INDEX_UNSET);
    }

    /**
     * The first matching branch wins, so narrower exception classes must stay above broader ones.
     * A null input and an unlisted cause both give -1001.
     */
    public static int getErrorCodeByExoPlayBackException( ExoPlaybackException exoPlaybackException) {
        if (exoPlaybackException == null) {
            return -1001;
        }
        // A codec IllegalStateException shares -1004 with decoder initialization failures.
        if (exoPlaybackException.getCause() instanceof IllegalStateException && isMediaCodecException((IllegalStateException) exoPlaybackException.getCause())) {
            return -1004;
        }
        if (exoPlaybackException.getCause() instanceof MediaCodecRenderer.DecoderInitializationException) {
            return -1004;
        } else if (exoPlaybackException.getCause() instanceof HttpDataSource.HttpDataSourceException) {
            // These two are subtypes of HttpDataSourceException, so they are tested inside its
            // branch before the generic -1003.
            if (exoPlaybackException.getCause() instanceof HttpDataSource.InvalidContentTypeException) {
                return -1009;
            } else if (exoPlaybackException.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                return -1010;
            } else {
                return -1003;
            }
        } else if (exoPlaybackException.getCause() instanceof SubtitleDecoderException) {
            return -1014;
        } else if (exoPlaybackException.getCause() instanceof SampleQueueMappingException) {
            return -1013;
        } else if (exoPlaybackException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
            return -1007;
        } else if (exoPlaybackException.getCause() instanceof IllegalSeekPositionException) {
            return -1008;
        } else if (exoPlaybackException.getCause() instanceof BehindLiveWindowException) {
            return -1012;
        } else if (exoPlaybackException.getCause() instanceof DataSourceException) {
            return -1002;
        } else if (exoPlaybackException.getCause() instanceof DownloadException) {
            return -1005;
        } else if (exoPlaybackException.getCause() instanceof ParserException) {
            return -1006;
        } else if (exoPlaybackException.getCause() instanceof HlsPlaylistTracker.PlaylistStuckException
                || exoPlaybackException.getCause() instanceof HlsPlaylistTracker.PlaylistResetException) {
            return -1011;
        }
        return -1001;
    }

    private static boolean isMediaCodecException( IllegalStateException error) {
        // CodecException exists only from API 21, so the instanceof check sits in its own method
        // that runs only on 21 and up.
        if (Util.SDK_INT >= 21 && isMediaCodecExceptionV21(error)) {
            return true;
        }
        StackTraceElement[] stackTrace = error.getStackTrace();
        // Fallback: the error counts as a codec error when its top frame is in
        // android.media.MediaCodec. An empty stack trace gives false.
        return stackTrace.length > 0 && stackTrace[0].getClassName().equals("android.media.MediaCodec");
    }

    private static boolean isMediaCodecExceptionV21( IllegalStateException error) {
        return error instanceof MediaCodec.CodecException;
    }

    /**
     * Type for a playback failure where the media source failed.
     */
    public static final int TYPE_SOURCE = 0;
    /**
     * Type for a playback failure where a renderer failed.
     */
    public static final int TYPE_RENDERER = 1;
    /**
     * Type for a playback failure that is caused by a runtime error.
     */
    public static final int TYPE_UNEXPECTED = 2;

    /**
     * The getters cast the cause to match the type, so the cause passed here has to fit that type:
     * Exception for renderer, IOException for source, RuntimeException for unexpected.
     */
    public PlaybackException(int type,  String message,  Throwable cause, int rendererIndex) {
        super(message, cause);
        this.type = type;
        this.rendererIndex = rendererIndex;
    }

    /**
     * Retrieves the underlying error when {@link #type} is {@link #TYPE_RENDERER}.
     *
     * @throws IllegalStateException If {@link #type} is not {@link #TYPE_RENDERER}.
     */

    public Exception getRendererException() {
        Assertions.checkState(type == TYPE_RENDERER);
        return (Exception) getCause();
    }

    /**
     * Retrieves the underlying error when {@link #type} is {@link #TYPE_SOURCE}.
     *
     * @throws IllegalStateException If {@link #type} is not {@link #TYPE_SOURCE}.
     */

    public IOException getSourceException() {
        Assertions.checkState(type == TYPE_SOURCE);
        return (IOException) getCause();
    }

    /**
     * Retrieves the underlying error when {@link #type} is {@link #TYPE_UNEXPECTED}.
     *
     * @throws IllegalStateException If {@link #type} is not {@link #TYPE_UNEXPECTED}.
     */

    public RuntimeException getUnexpectedException() {
        Assertions.checkState(type == TYPE_UNEXPECTED);
        return (RuntimeException) getCause();
    }

}
