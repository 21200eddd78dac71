/*
 * Replaces a span of text with a drawn tag: getSize returns the tag's width and, when metrics are
 * requested, sets ascent and descent so the line is as tall as the tag, while draw picks a
 * vertical offset from the alignment code and has the tag paint itself on a canvas translated by
 * it. When the tag treats the text as a placeholder, the quarter-font shift and the offset are
 * both skipped.
 */
package com.zenlelix.rocket.commonlibrary.view.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TagSpan extends ReplacementSpan {
  protected int alignment;
  private TapCompatTagTitleView.Tag2 tag;
  private Context context;

  // 默认垂直居中 (4)
  public TagSpan(Context cxt, TapCompatTagTitleView.Tag2 tag) { this(cxt, tag, 4); this.tag = tag; }

  /**
   * alignment 1 means bottom raised by the font descent, 3 means bottom half a descent under the
   * baseline, 4 means vertically centered, and any other value means bottom-aligned.
   */
  public TagSpan(Context cxt, TapCompatTagTitleView.Tag2 tag, int alignment) {
    super();
    this.alignment = alignment;
    this.tag = tag;
    this.context = cxt;
  }

  @Override
  public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
    if ( tag == null || tag.isVisible() == false ) return 0;
    Rect bounds = tag.getBounds();
    if ( fm != null ) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.bottom - fmPaint.top;
      int halfHeight = (bounds.bottom - bounds.top) / 2;
      /**
       * 图形中心线到基准线的漂移距离
       */
      int centralToBase = halfHeight - (tag.isPlaceholder(text) ? 0 : (fontHeight / 4));
      // Example: a 40 px tag and a 32 px font give halfHeight 20 and a shift of 8, so ascent is
      // -28 and descent 12, with the tag's center 8 px above the baseline.
      fm.ascent = -(halfHeight + (tag.isPlaceholder(text) ? 0 : (fontHeight / 4)));
      fm.descent = centralToBase;
      fm.top = fm.ascent;
      fm.bottom = centralToBase;
    }
    return bounds.width() >= 0 ? bounds.width() : 0;
  }

  @Override
  public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
    if ( tag == null || tag.isVisible() == false ) return;
    int marginTop = 0;
    Rect bounds = tag.getBounds();
    if ( tag.isPlaceholder(text) == false ) {
      switch ( alignment ) {
        case 1: {
          // 底部对齐，再上移字体 descent
          marginTop = bottom - bounds.bottom - paint.getFontMetricsInt().descent;
        }
          break;
        case 3: {
          // 基线下方半个 descent 处对齐底部
          marginTop = y + paint.getFontMetricsInt().descent / 2 - bounds.bottom;
        }
        break;
        case 4: {
          // 垂直居中
          Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
          // Example: baseline y 100, ascent -28 and descent 8 give a text center of 90; a tag with
          // bounds.bottom 40 then starts at 70 and spans 70 to 110.
          marginTop = (fontMetrics.descent + y + y + fontMetrics.ascent) / 2 - (bounds.bottom) / 2;
          if ( marginTop < 0 ) marginTop = 0;
        }
          break;
        default:
          marginTop = bottom - bounds.bottom;
          break;
      }
    }
    canvas.save();
    canvas.translate(x, marginTop);
    tag.draw2(context, canvas);
    canvas.restore();
  }
}
