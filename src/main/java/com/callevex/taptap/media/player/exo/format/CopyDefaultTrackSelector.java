package com.callevex.taptap.media.player.exo.format;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * ExoPlayer's default track selection with a hook that runs before each selection: a subclass
 * overrides selectTracks to adjust the parameters (overrides, preferred track) first.
 */
public class CopyDefaultTrackSelector extends DefaultTrackSelector {

    public CopyDefaultTrackSelector(Context context) {
        super(context);
    }

    /**
     * The hook; the default selection that follows reads the parameters as they are afterwards.
     */
    protected Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
            MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupports) throws ExoPlaybackException {
        return null;
    }

    @Override
    protected ExoTrackSelection.Definition[] selectAllTracks(MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports,
            Parameters params) throws ExoPlaybackException {
        selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports);
        return super.selectAllTracks(mappedTrackInfo, rendererFormatSupports,
                rendererMixedMimeTypeAdaptationSupports, getParameters());
    }
}
