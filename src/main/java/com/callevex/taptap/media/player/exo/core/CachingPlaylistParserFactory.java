/*
 * Supplies ExoPlayer's HLS pipeline with this package's HlsPlaylistParser and keeps the last
 * parser built with a master playlist. ExoMediaPlayer.prepareHls can then read the parsed playlist
 * through getParser once a manifest load completes.
 */
package com.callevex.taptap.media.player.exo.core;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.callevex.taptap.media.player.exo.hls.HlsPlaylistParser;

public class CachingPlaylistParserFactory implements HlsPlaylistParserFactory {
    /**
     * Set only by the two-argument factory method, so it stays null if only the no-argument method
     * has been called.
     */
    HlsPlaylistParser parser;

    public HlsPlaylistParser getParser() {
        return parser;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        return new HlsPlaylistParser();
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMasterPlaylist masterPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
        parser = new HlsPlaylistParser(masterPlaylist);
        return parser;
    }
}
