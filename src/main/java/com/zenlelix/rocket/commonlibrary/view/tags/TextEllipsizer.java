/*
 * Shortens a title to the text view's max lines while keeping a given number of pixels free at the
 * end of the last line. ellipsizeToLines lays the text out at the view's content width and trims
 * the last allowed line until it, "..." and the reserved pixels fit. With one line, or no known
 * width, it falls back to ellipsizeToWidth, which treats all lines as one long width.
 */
package com.zenlelix.rocket.commonlibrary.view.tags;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * 自动处理文本末尾省略号("...")
 */
public class TextEllipsizer {
  public static String ellipsizeToWidth(TextView textView, String originText, int lines, int rightReservedPixels) {
    // Example: a 300 px view with 10 px side padding, 2 lines, 60 reserved px and 30 px text gives
    // 280*2 - 60 - 10 = 490; each extra line also gives up a third of the text size.
    int width = (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) * lines - rightReservedPixels - (int) textView.getTextSize() / 3 * (lines - 1);
    CharSequence text = TextUtils.ellipsize(originText, textView.getPaint(), width, TextUtils.TruncateAt.END);
    return (String)text;
  }

  /**
   * 超出多行省略
   *
   * @param originText 文本
   * @param rightReservedPixels 右侧预留像素
   * @param trimTrailingNewlines 结果去除末尾多余的"\n"
   * @return 结果文本
   */
  public static String ellipsizeToLines(TextView textView, String originText, int rightReservedPixels, boolean trimTrailingNewlines) {
    if ( TextUtils.isEmpty(originText) ) return null;
    // With nothing reserved, the text is returned unchanged.
    if ( rightReservedPixels == 0 ) return originText;
    int originTextLength = originText.length();

    int lines = TextViewCompat.getMaxLines(textView);
    {
      // MAX_VALUE means no line limit, so nothing is cut; negative counts are treated as one line.
      if ( lines == Integer.MAX_VALUE ) return originText;
      if ( lines < 0 ) lines = 1;
    }
    if ( lines == 1 ) return ellipsizeToWidth(textView, originText, lines, rightReservedPixels);

    /// 计算

    String ellipsisSymbol = "...";
    int lineCount = lines;
    int measuredWidth = -1;

    int totalWidth = -1;
    {
      Layout layout = textView.getLayout();
      int width = calcTextWidth(textView);
      // Before the view is measured its content width is zero or less, so the current layout's
      // width is used instead.
      if ( layout != null && width <= 0 ) width = layout.getWidth();
      totalWidth = width;
    }
    measuredWidth = totalWidth;

    TextPaint paint = textView.getPaint();
    if ( paint == null || measuredWidth <= 0 ) return ellipsizeToWidth(textView, originText, lines, rightReservedPixels);
    DynamicLayout layout = new DynamicLayout(originText, paint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    int count = layout.getLineCount();
    // Fewer laid-out lines than allowed means the text already fits.
    if ( count < lineCount ) return originText;

    int lineIndex = lineCount - 1;
    int lineEnd = layout.getLineEnd(lineIndex);
    /**
     * 指字串開始位置
     */
    int lineStart = layout.getLineStart(lineIndex);
    // 末行无需截断时不追加省略号
    boolean ellipsized = true;
    {
      // Example: a width of 280, "..." measuring 24 and 74 reserved px leave 182 px for the last
      // line.
      int allowedWidth = measuredWidth - (int) (0.5 + paint.measureText(ellipsisSymbol)) - rightReservedPixels;
      int cutEnd;
      if ( allowedWidth <= 0 ) {
        cutEnd = lineStart + 1;
      } else {
        int n = -1;
        int end;
        // Drops characters from the end of the last line one at a time until what remains, rounded
        // to whole pixels, fits allowedWidth.
        do {
          n += 1;
          end = lineEnd - n;
        } while ( end >= lineStart && allowedWidth < (int) (0.5 + paint.measureText(originText.subSequence(lineStart, end).toString())) );
        // n counts the dropped characters. If n is 0 and no line follows, the last line already
        // fits, so no ellipsis is added.
        if ( n <= 0 && count <= lineCount ) ellipsized = false;
        cutEnd = lineEnd - (ellipsized ? n : 0);
        // A newline right before the cut is dropped so the ellipsis stays on the last line.
        if ( ellipsized && cutEnd > lineStart && originText.charAt(cutEnd - 1) == '\n' ) cutEnd -= 1;
      }
      if ( cutEnd < 0 ) cutEnd = 0;
      if ( cutEnd > originTextLength ) cutEnd = lineEnd;
      lineEnd = cutEnd;
    }
    String ellipsizedText = originText.subSequence(0, lineEnd).toString() + (ellipsized ? ellipsisSymbol : "");
    if ( trimTrailingNewlines == true ) ellipsizedText = trimTrailingNewlines(ellipsizedText);
    return ellipsizedText;
  }

  private static int calcTextWidth(TextView textView) {
    if ( textView == null ) return 0;
    int paddings = textView.getPaddingLeft() + textView.getPaddingRight();
    return textView.getWidth() - paddings;
  }

  public static String trimTrailingNewlines(CharSequence str) {
    String newStr = str.toString();
    while ( newStr.endsWith("\n") ) newStr = newStr.substring(0, newStr.length() - 1);
    return newStr;
  }
}
