/*
 * Decides, for each TapFormat, whether this device can decode a video variant, and records the
 * answer with setFormatFlag. markSupportedFormats converts each TapFormat to an ExoPlayer Format
 * and asks a shared, lazily built MediaCodecVideoRenderer. markTrackSupport does the same from the
 * player's mapped track info, matching tracks to TapFormats by id. Any format not fully handled
 * falls through to checkDecoderSupport, which queries the device decoders and compares profile and
 * level. parseHlsVariants, fromExoFormat and fromVariantFormat build TapFormats from an HLS master
 * playlist, either from the variant Formats or through AssistantRepository when a tag is present.
 */
package com.callevex.taptap.media.player.exo.format;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.callevex.taptap.media.bridge.assistant.AssistantRepository;
import com.callevex.taptap.media.bridge.error.PlayerIOException;
import com.callevex.taptap.media.bridge.format.FormatFlag;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.utils.CodecUtils;

import java.util.ArrayList;
import java.util.List;

public class FormatSupportUtil {
    /**
     * Created on the first markSupportedFormats call with that call's Context, and reused by every
     * later call.
     */
    private static RendererCapabilities videoRenderer;

    public static Format toExoFormat(TapFormat tapFormat) {
        if (tapFormat == null) {
            return null;
        }
        // Wraps the variant as an M3U8 container format whose sample MIME type, codecs, bitrate,
        // size and frame rate come from the TapFormat.
        Format retval =
                Format.createVideoContainerFormat(tapFormat.id, null, MimeTypes.APPLICATION_M3U8,
                        tapFormat.mimeType, tapFormat.codecs, null, tapFormat.bitrate, tapFormat.width,
                        tapFormat.height, tapFormat.frameRate, null, 0, 0);
        return retval;
    }

    public static void markSupportedFormats(Context context, List<TapFormat> tapFormats) {
        if (videoRenderer == null) {
            videoRenderer = new MediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT);
        }
        for (int i = 0; i < tapFormats.size(); i++) {
            TapFormat tapFormat = tapFormats.get(i);
            Format exoFormat = toExoFormat(tapFormat);
            int support;
            try {
                // The mask keeps only the format-support bits of the capabilities value and drops
                // the adaptive and tunneling bits, so the result can be compared with
                // FORMAT_HANDLED.
                support = videoRenderer.supportsFormat(exoFormat) & RendererCapabilities.FORMAT_SUPPORT_MASK;
            } catch (ExoPlaybackException e) {
                e.printStackTrace();
                // A failed query counts as zero, which never equals FORMAT_HANDLED, so the format
                // goes on to the decoder check.
                support = 0;
            }
            if (support == RendererCapabilities.FORMAT_HANDLED) {
                tapFormat.setFormatFlag(FormatFlag.FORMAT_HANDLED);
                continue;
            }
            // Anything short of fully handled, including exceeding capabilities, is judged again
            // from the decoder list.
            checkDecoderSupport(tapFormat, exoFormat);
        }
    }

    public static void checkDecoderSupport(TapFormat tapFormat, Format exoFormat) {
        // Starts pessimistic: the flag stays unsupported when no decoder exists for the MIME type
        // or when the decoder query throws.
        FormatFlag formatFlag = FormatFlag.FORMAT_UNSUPPORTED;
        if (TextUtils.isEmpty(exoFormat.sampleMimeType)) {
            // With no sample MIME type there is nothing to look up, so the format is treated as
            // handled.
            formatFlag = FormatFlag.FORMAT_HANDLED;
        } else {
            try {
                List<MediaCodecInfo> mediaCodecInfos = MediaCodecUtil.getDecoderInfos(exoFormat.sampleMimeType, false, false);
                if (mediaCodecInfos != null && !mediaCodecInfos.isEmpty()) {
                    boolean formatSupported = false, decoderSupported = false;
                    // The first decoder in this order whose isFormatSupported passes settles the
                    // answer as handled and ends the loop.
                    List<MediaCodecInfo> mediaCodecInfosSorted = MediaCodecUtil.getDecoderInfosSortedByFormatSupport(mediaCodecInfos, exoFormat);
                    for (int i = 0; i < mediaCodecInfosSorted.size(); i++) {
                        MediaCodecInfo mediaCodecInfo = mediaCodecInfosSorted.get(i);
                        if (mediaCodecInfo.isFormatSupported(exoFormat)) {
                            formatFlag = FormatFlag.FORMAT_HANDLED;
                            break;
                        }
                        // For a decoder of the same MIME type, its advertised profile levels are
                        // compared with the format's parsed profile and level. A matching profile
                        // at an equal or higher level means supported, while a matching profile at
                        // only a lower level marks the decoder present but too weak. Example: the
                        // format needs level value 8 and a decoder lists the same profile at 4, so
                        // only decoderSupported is set and the result is
                        // FORMAT_EXCEEDS_CAPABILITIES.
                        if (mediaCodecInfo.mimeType.equals(exoFormat.sampleMimeType)) {
                            Pair<Integer, Integer> codecProfileAndLevel = MediaCodecUtil.getCodecProfileAndLevel(exoFormat);
                            if (codecProfileAndLevel == null) {
                                // The parsed profile depends only on the format, so it is null for
                                // every decoder. In that case decoderSupported stays false and
                                // this handled flag stands.
                                formatFlag = FormatFlag.FORMAT_HANDLED;
                            } else {
                                for (android.media.MediaCodecInfo.CodecProfileLevel profileLevel : mediaCodecInfo.getProfileLevels()) {
                                    if (profileLevel.profile == codecProfileAndLevel.first) {
                                        if (profileLevel.level >= codecProfileAndLevel.second) {
                                            decoderSupported = true;
                                            formatSupported = true;
                                            // This break leaves only the profile loop. Later
                                            // decoders are still checked, but they cannot clear
                                            // formatSupported.
                                            break;
                                        } else {
                                            decoderSupported = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // decoderSupported overrides any earlier flag: the result is handled if some
                    // decoder reached the level, otherwise it exceeds capabilities.
                    if (decoderSupported) {
                        formatFlag = formatSupported ? FormatFlag.FORMAT_HANDLED
                                : FormatFlag.FORMAT_EXCEEDS_CAPABILITIES;
                    }
                }
            } catch (MediaCodecUtil.DecoderQueryException e) {
                e.printStackTrace();
            }
        }
        tapFormat.setFormatFlag(formatFlag);
    }

    /**
     * Walks every track of every video renderer. Tracks with no TapFormat of the same id are
     * skipped, handled tracks are flagged directly, and the rest go to checkDecoderSupport. A null
     * trackInfo leaves all flags untouched.
     */
    public static void markTrackSupport(MappingTrackSelector.MappedTrackInfo trackInfo, List<TapFormat> availableTapFormats) {
        if (trackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < trackInfo.getRendererCount(); rendererIndex++) {
                if (trackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_VIDEO) {
                    continue;
                }
                TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(rendererIndex);
                for (int trackGroupIndex = 0; trackGroupIndex < trackGroupArray.length; trackGroupIndex++) {
                    TrackGroup trackGroup = trackGroupArray.get(trackGroupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        Format format = trackGroup.getFormat(trackIndex);
                        TapFormat tapFormat = findMatchingTapFormat(format, availableTapFormats);
                        int trackSupportStatus = trackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex);
                        if (format == null) {
                            continue;
                        }
                        if (tapFormat == null) {
                            continue;
                        }
                        if (trackSupportStatus == RendererCapabilities.FORMAT_HANDLED) {
                            tapFormat.setFormatFlag(FormatFlag.FORMAT_HANDLED);
                            continue;
                        }
                        checkDecoderSupport(tapFormat, format);
                    }
                }
            }
        }

    }

    /**
     * Builds one TapFormat per master-playlist tag. Returns null, not an empty list, when the
     * playlist or its tags are null or when every built format is null.
     */
    public static List<TapFormat> parseHlsVariants(HlsMasterPlaylist masterPlaylist,
                                                   String masterPlaylistUrl) throws PlayerIOException {
        List<TapFormat> retval = null;
        if (masterPlaylist != null) {
            List<String> tags = masterPlaylist.tags;
            if (tags != null) {
                List<HlsMasterPlaylist.Variant> variants = masterPlaylist.variants;
                for (int i = 0; i < tags.size(); i++) {
                    String tag = masterPlaylist.tags.get(i);
                    TapFormat successor = null;
                    String variantUrl = null;
                    // Tags are paired with variants by position only when both lists have the same
                    // length. Otherwise each tag is built from the tag alone and its url stays
                    // null. Example: 3 tags and 2 variants give three formats from
                    // AssistantRepository, none with a url.
                    if (variants.size() == tags.size()) {
                        Format format = variants.get(i).format;
                        successor = fromVariantFormat(format, tag);
                        variantUrl = variants.get(i).url.toString();
                    } else {
                        successor = AssistantRepository.createFormat("", tag);
                    }
                    if (successor != null) {
                        // Every returned format keeps the master playlist url; url is the
                        // variant's own url, or null when no variant was paired.
                        successor.masterPlaylistUrl = masterPlaylistUrl;
                        successor.url = variantUrl;
                        if (retval == null) {
                            retval = new ArrayList<>();
                        }
                        retval.add(successor);
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Returns the first TapFormat whose id equals the Format's id; a Format with an empty id never
     * matches.
     */
    private static TapFormat findMatchingTapFormat(Format format, List<TapFormat> extraStreamFormats) {
        if (format == null || TextUtils.isEmpty(format.id)) {
            return null;
        }
        if (extraStreamFormats != null && extraStreamFormats.size() > 0) {
            for (int i = 0; i < extraStreamFormats.size(); i++) {
                TapFormat t = extraStreamFormats.get(i);
                if (TextUtils.equals(t.id, format.id)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The name comes from the first metadata entry, and only when that entry is an HLS track
     * entry; otherwise name stays null.
     */
    public static TapFormat fromExoFormat(Format f) {
        if (f == null) {
            return null;
        }
        String name = null;
        Metadata data = f.metadata;
        if (data != null && data.length() > 0) {
            Metadata.Entry entry = data.get(0);
            if (entry instanceof HlsTrackMetadataEntry) {
                name = ((HlsTrackMetadataEntry) entry).name;
            }
        }
        return new TapFormat(-1, f.id, name, CodecUtils.parseCodecs(f.codecs),
                f.bitrate, f.codecs, f.width, f.height, f.frameRate, Float.MIN_VALUE);
    }

    /**
     * An empty tag means the variant Format alone describes the stream. A non-empty tag passes the
     * Format's id and the tag to AssistantRepository instead.
     */
    public static TapFormat fromVariantFormat(Format f, String dynamicTag) throws PlayerIOException {
        if (f == null) {
            return null;
        }
        if (TextUtils.isEmpty(dynamicTag)) {
            return fromExoFormat(f);
        } else {
            return AssistantRepository.createFormat(f.id, dynamicTag);
        }
    }
}
