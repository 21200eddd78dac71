package com.callevex.taptap.media.player.exo.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

/**
 * ExoPlayer's HLS parser that keeps the master playlist it was made for, so the player can read
 * the master playlist's variants and tags after loading.
 */
public class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {
    private final HlsMasterPlaylist masterPlaylist;
    private final com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser delegate;

    public HlsPlaylistParser() {
        this.masterPlaylist = null;
        this.delegate = new com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser();
    }

    public HlsPlaylistParser(HlsMasterPlaylist masterPlaylist) {
        this.masterPlaylist = masterPlaylist;
        this.delegate = new com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser(masterPlaylist, null);
    }

    public HlsMasterPlaylist getPlaylist() {
        return masterPlaylist;
    }

    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        return delegate.parse(uri, inputStream);
    }
}
