/*
 * Lets the caller pin one track of the first video track group, by index, on top of the selection
 * inherited from CopyDefaultTrackSelector. When track info already exists, setPreferredTrack
 * writes a SelectionOverride at once; otherwise it stores the index so that selectTracks applies
 * it on the next selection. preferredTrackIndex and appliedTrackIndex together keep the same index
 * from being written twice. hasManualOverride stops selectTracks from applying the stored index
 * once the caller has chosen directly. resetOverrides clears all three fields but leaves any
 * override already stored in the parameters.
 */
package com.callevex.taptap.media.player.exo.format;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;

public class PreferredTrackSelector extends CopyDefaultTrackSelector {

    /**
     * Set once setPreferredTrack has written an override directly; while it is true, selectTracks
     * no longer applies the stored index.
     */
    private boolean hasManualOverride;

    /**
     * Index the caller asked for; -1 means no preference.
     */
    private int preferredTrackIndex = -1;

    /**
     * Index last written as an override, -1 when none, so a preference equal to it is not written
     * again.
     */
    private int appliedTrackIndex = -1;

    public PreferredTrackSelector(Context context) {

        super(context);
    }

    /**
     * Example: with preferred 2 and applied -1, this writes track 2 and records applied as 2, so a
     * second call does nothing.
     */
    private void applyPreferredTrack(MappedTrackInfo mappedTrackInfo) {

        if (mappedTrackInfo != null && preferredTrackIndex >= 0
                && preferredTrackIndex != appliedTrackIndex) {
            overrideTrackSelection(mappedTrackInfo, preferredTrackIndex);
            appliedTrackIndex = preferredTrackIndex;

        }
    }

    /**
     * Returns the first renderer of video type that has at least one track group, or -1 when there
     * is none.
     */
    private int findVideoRendererIndex(MappedTrackInfo mappedTrackInfo) {

        if (mappedTrackInfo == null) {

            return -1;

        }

        int rendererIndex = -1;

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {

            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);

            int rendererType = mappedTrackInfo.getRendererType(i);

            if (trackGroupArray.length != 0 && rendererType == C.TRACK_TYPE_VIDEO) {

                rendererIndex = i;
                break;

            }

        }

        return rendererIndex;

    }

    private TrackGroupArray getVideoTrackGroups(MappedTrackInfo mappedTrackInfo) {

        if (mappedTrackInfo == null) {

            return null;

        }

        int rendererIndex = findVideoRendererIndex(mappedTrackInfo);

        if (rendererIndex < 0) {

            return null;

        }

        return mappedTrackInfo.getTrackGroups(rendererIndex);

    }

    public void resetOverrides() {

        hasManualOverride = false;

        preferredTrackIndex = -1;

        appliedTrackIndex = -1;

    }

    /**
     * Always targets group 0 of the video renderer; index is a track position within that group.
     */
    public void overrideTrackSelection(MappedTrackInfo mappedTrackInfo, int index) {

        ParametersBuilder parametersBuilder = buildUponParameters();

        TrackGroupArray trackGroupArray;

        int rendererIndex;

        trackGroupArray = getVideoTrackGroups(mappedTrackInfo);

        SelectionOverride srtSelectionOverride =
                new SelectionOverride(0, index);

        rendererIndex = findVideoRendererIndex(mappedTrackInfo);

        parametersBuilder.setSelectionOverride(rendererIndex, trackGroupArray,
                srtSelectionOverride);

        setParameters(parametersBuilder);

    }

    public void setPreferredTrack(int trackIndex) {

        if (trackIndex < 0) {

            return;

        }

        // if mappedTrackInfo already initialized
        if (getCurrentMappedTrackInfo() != null) {

            hasManualOverride = true;

            ParametersBuilder parametersBuilder = buildUponParameters();

            TrackGroupArray trackGroupArray = getVideoTrackGroups(getCurrentMappedTrackInfo());

            SelectionOverride trackSelectionOverride =
                    new SelectionOverride(0, trackIndex);

            int rendererIndex = findVideoRendererIndex(getCurrentMappedTrackInfo());

            parametersBuilder.setSelectionOverride(rendererIndex, trackGroupArray, trackSelectionOverride);

            setParameters(parametersBuilder);

            // if the track index is different, save it and apply it
            if (trackIndex != preferredTrackIndex || trackIndex != appliedTrackIndex) {

                preferredTrackIndex = trackIndex;

                applyPreferredTrack(getCurrentMappedTrackInfo());

            }

        } else {

            // mappedTrackInfo not initialized yet, keep the value and apply it in selectTracks
            preferredTrackIndex = trackIndex;

        }

    }

    @Override
    protected Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
            MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupports) throws ExoPlaybackException {

        // Applies a preference stored by setPreferredTrack before track info existed, then hands
        // selection to the parent.
        if (mappedTrackInfo != null && !hasManualOverride) {

            TrackGroupArray trackGroupArray = getVideoTrackGroups(mappedTrackInfo);

            // Only apply the preferred track when the first video group offers more than one track
            if (trackGroupArray != null && trackGroupArray.get(0) != null
                    && trackGroupArray.get(0).length > 1) {

                applyPreferredTrack(mappedTrackInfo);

            }

        }
        return super
                .selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports);

    }
}
