/*
 * Contract for choosing one format from a list, given the previously selected format, which may be
 * null.
 */
package com.callevex.taptap.media.factory.selection;

import com.callevex.taptap.media.bridge.format.TapFormat;

import java.util.List;

/**
 * 视频流选择器
 */
public interface FormatSelector {
    TapFormat select(TapFormat prev, List<TapFormat> formatList);
}
