/*
 * Picks one stream format from a list. It prefers formats with the same level as the previously
 * playing format, then formats with the nearest level, and within a group a format with the
 * previous language code. select stores the list in a field first because the helpers turn their
 * pick into a position with indexOf on that stored list, so each call replaces the list the
 * helpers search. When nothing qualifies, the first format is returned, so any non-empty list
 * gives a result.
 */
package com.callevex.taptap.media.factory.selection;

import android.text.TextUtils;

import com.callevex.taptap.media.bridge.format.FormatFlag;
import com.callevex.taptap.media.bridge.format.TapFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的视频流选择器
 */
public class DefaultFormatSelector implements FormatSelector {

    private List<TapFormat> formats;

    /**
     * Groups candidates by level in first-seen order, using LinkedHashMap. It returns the first
     * non-negative index from a group's best pick, or -1 if no group yields one.
     */
    private int selectFromGroups(List<TapFormat> candidates, String preferLangCode) {
        if (null == candidates || candidates.isEmpty()) {
            return -1;
        }

        LinkedHashMap<Integer, List<TapFormat>> groups = new LinkedHashMap<>();
        for (int i = 0; i < candidates.size(); ++i) {
            TapFormat candidate = candidates.get(i);
            final int streamId = candidate.level;
            if (null == groups.get(streamId)) {
                groups.put(streamId, new ArrayList<TapFormat>());
            }
            groups.get(streamId).add(candidate);
        }

        int index = -1;
        for (Map.Entry<Integer, List<TapFormat>> stream : groups.entrySet()) {
            index = selectBestInGroup(stream.getValue(), preferLangCode);
            if (index >= 0) {
                break;
            }
        }

        return index;
    }

    /**
     * Keeps valid formats whose langCode equals the preferred code, or all valid formats when no
     * code is preferred. One kept format is returned directly; otherwise the first FORMAT_HANDLED
     * one is chosen, and failing that the first kept format.
     */
    private int selectBestInGroup(List<TapFormat> candidates, String preferLangCode) {
        if (null == candidates || candidates.isEmpty()) {
            return -1;
        }

        List<TapFormat> langs = new ArrayList<>();
        for (int i = 0; i < candidates.size(); ++i) {
            TapFormat candidate = candidates.get(i);
            if (candidate != null && candidate.isValid()) {
                // When a preferred code is set but no format in the group carries it, nothing is
                // kept and the group yields -1, so the caller moves on.
                if (!TextUtils.isEmpty(preferLangCode)
                        && preferLangCode.equals(candidate.langCode)) {
                    langs.add(candidate);
                } else if (TextUtils.isEmpty(preferLangCode)) {
                    langs.add(candidate);
                }
            }
        }

        int index = -1;
        if (langs.size() > 0) {
            if (langs.size() == 1) {
                index = indexOf(langs.get(0));
            } else {
                TapFormat defaultFormat = null;
                TapFormat minLevelFormat = null;
                for (int i = 0; i < langs.size(); ++i) {
                    TapFormat format = langs.get(i);
                    if (format.flag == FormatFlag.FORMAT_HANDLED) {
                        defaultFormat = format;
                        break;
                    } else if (format.isValid() && null == minLevelFormat) {
                        minLevelFormat = format;
                    }
                }

                if (null == defaultFormat) {
                    defaultFormat = minLevelFormat;
                }

                index = indexOf(defaultFormat);
            }
        }

        return index;
    }

    /**
     * List.indexOf compares with equals, so an equal format earlier in the list gives that earlier
     * position.
     */
    private int indexOf(TapFormat format) {
        if (null == format) {
            return -1;
        }

        if (formats != null) {
            return formats.indexOf(format);
        }
        return -1;
    }

    @Override
    public TapFormat select(TapFormat prev, List<TapFormat> formatList) {
        if (null == formatList || formatList.size() <= 0) {
            return null;
        }
        formats = formatList;

        int preferIndex = -1;
        String preferLangCode = prev == null ? null : prev.langCode;
        // Without a previous format of non-negative level, the search skips straight to
        // selectFromGroups over the whole list.
        if (prev != null && prev.level >= 0) {
            int level = Integer.MAX_VALUE;
            List<TapFormat> candidateStreamList;
            HashMap<Integer, List<TapFormat>> candidateGroups = new HashMap<>();
            List<TapFormat> groupOfPrev = new ArrayList<>();
            for (int i = 0; i < formatList.size(); ++i) {
                TapFormat candidate = formatList.get(i);
                final int streamId = candidate.level;
                if (streamId == prev.level) {
                    groupOfPrev.add(candidate);
                } else if (groupOfPrev.size() <= 0 && candidate.level >= 0) {
                    // Example: with prev.level 3 and levels 1, 5, 4, 2, level 1 (diff 2) starts a
                    // group and level 5 joins it as a second group. Level 4 (diff 1) clears both,
                    // and level 2 joins level 4, leaving groups 4 and 2.
                    final int levelDiff = Math.abs(streamId - prev.level);
                    if (levelDiff < level) {
                        candidateGroups.clear();
                        candidateStreamList = new ArrayList<>();
                        candidateStreamList.add(candidate);
                        candidateGroups.put(streamId, candidateStreamList);
                        level = levelDiff;
                    } else if (levelDiff == level) {
                        if (null == candidateGroups.get(streamId)) {
                            candidateStreamList = new ArrayList<>();
                            candidateGroups.put(streamId, candidateStreamList);
                        }
                        candidateGroups.get(streamId).add(candidate);
                    }
                }
            }

            if (!groupOfPrev.isEmpty()) {
                preferIndex = selectBestInGroup(groupOfPrev, preferLangCode);
            } else if (!candidateGroups.isEmpty()) {
                // At most two groups can form, because at any distance d only the levels prev-d
                // and prev+d qualify.
                if (candidateGroups.size() == 1) {
                    Iterator<Integer> itr = candidateGroups.keySet().iterator();
                    if (itr.hasNext()) {
                        final int key = itr.next();
                        preferIndex = selectBestInGroup(candidateGroups.get(key), preferLangCode);
                    }
                } else if (candidateGroups.size() == 2) {
                    // 如果有两个分组，优先返回分辨率较低的分组
                    int[] selectIndexes = new int[]{-1, -1};
                    // Levels here are non-negative, so -1 marks an empty slot; the first key fills
                    // slot 0 and the second fills slot 1.
                    for (Integer id : candidateGroups.keySet()) {
                        if (selectIndexes[0] < 0) {
                            selectIndexes[0] = id;
                        } else {
                            selectIndexes[1] = id;
                        }
                    }

                    final int lowerId = Math.min(selectIndexes[0], selectIndexes[1]);
                    preferIndex = selectBestInGroup(
                            candidateGroups.get(lowerId),
                            preferLangCode);

                    // If the lower group gives no match, for example because of language, the
                    // higher group is tried.
                    if (preferIndex < 0) {
                        final int spareId = lowerId == selectIndexes[0]
                                ? selectIndexes[1] : selectIndexes[0];
                        preferIndex = selectBestInGroup(
                                candidateGroups.get(spareId),
                                preferLangCode);
                    }
                }
            }
        }

        // Falls back to grouping the whole list by level, ignoring how near each level is.
        if (preferIndex < 0) {
            preferIndex = selectFromGroups(formatList, preferLangCode);
        }

        // With no match at all, the first format is chosen.
        if (preferIndex < 0) {
            preferIndex = 0;
        }

        if (preferIndex >= formatList.size()) {
            return formatList.get(0);
        } else {
            return formatList.get(preferIndex);
        }
    }
}
