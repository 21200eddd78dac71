/*
 * Shows a title mixed with drawn tags in one text view. An ordered item list holds title strings
 * and tag groups; rebuildText turns it into spannable text in which each visible tag is a single
 * "T" covered by a TagSpan, and, when ellipsizing is on, shortens the title to its max lines while
 * reserving the total tag width. addTag measures TagBuilder-made pieces into one TagGroup, which
 * draws them side by side from bitmaps shared through BitmapCache. Item changes show only after
 * update, which rebuilds at once or, before the view has a width, leaves the rebuild to be posted
 * from onLayout.
 */
package com.zenlelix.rocket.commonlibrary.view.tags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class TapCompatTagTitleView extends AppCompatTextView {
  public TapCompatTagTitleView(Context context) { super(context); }
  public TapCompatTagTitleView(Context context, AttributeSet attrs) { super(context, attrs); }
  public TapCompatTagTitleView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

  /**
   * Set only by enableEllipsize; it also decides whether update must wait for a measured width.
   */
  private boolean ellipsize = false;
  /**
   * One shared Runnable, so removeCallbacks can cancel a pending rebuild before another is posted,
   * leaving at most one queued.
   */
  private Runnable layoutTask = new Runnable() {
    @Override
    public void run() { rebuildText(); }
  };

  private SpannableStringBuilder displayText;
  /**
   * Titles (String) and tag groups (Tag2) in display order; items of any other type are ignored by
   * rebuildText.
   */
  private ArrayList<Object> items = new ArrayList<>();
  /**
   * False means update ran before the view had a width, so the next onLayout must post a rebuild.
   */
  private boolean needsLayout = true;

  /**
   * Only tag groups take width; strings count 0, and a hidden group whose getBounds returns null
   * also counts 0.
   */
  private int measureItem(Object item) {
    int width = 0;
    if ( (item instanceof Tag2) ) {
      Rect bounds = (((Tag2)item)).getBounds();
      if ( bounds == null ) width = 0;
      else width = bounds.width();
    }
    return width;
  }

  private boolean isVisibleTag(Tag2 tag) { return ( tag != null && tag.isVisible() == true ); }

  /**
   * 重新构造文本
   */
  private void rebuildText() {
    if ( items == null ) return;

    // The sum covers every tag wherever it sits and becomes the pixels kept free at the title's
    // end; tags 54 and 30 px wide reserve 84.
    int totalTagsWidth = 0;
    for ( Object o : items ) {
      totalTagsWidth += measureItem(o);
    }

    if ( displayText == null ) displayText = new SpannableStringBuilder();
    displayText.clear();
    for ( Object o : items ) {
      if ( o instanceof String ) {
        String title = null;
        if ( ellipsize == true ) {
          title = TextEllipsizer.ellipsizeToLines(this, (String) o, totalTagsWidth, true);
        } else {
          title = (String) o;
        }
        // ellipsizeToLines returns null for an empty title, and this check keeps that null out of
        // the builder.
        if ( TextUtils.isEmpty(title) ) displayText.append("");
        else displayText.append(title);
      } else if ( o instanceof Tag2 ) {
        appendTag2(displayText, (Tag2) o);
      }
    }
    setText(displayText);
  }

  private void postRebuild() {
    removeCallbacks(layoutTask);
    post(layoutTask);
  }

  /**
   * 布局
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Posts a rebuild when an earlier one was deferred or the size changed; it runs after this
    // layout pass rather than inside it, and setting needsLayout stops later unchanged layouts
    // from posting again.
    if ( needsLayout == false || changed ) {
      needsLayout = true;
      postRebuild();
    }
  }

  private TapCompatTagTitleView refresh() {
    rebuildText();
    return this;
  }

  private void appendTag2(SpannableStringBuilder builder, Tag2 tag) {
    if ( isVisibleTag(tag) == false ) return;
    // The one-character "T" is what TagGroup.isPlaceholder recognises; the TagSpan supplies its
    // width and drawing instead of the glyph.
    SpannableString tagText = new SpannableString("T");
    tagText.setSpan(new TagSpan(getContext(), tag), 0, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(tagText);
  }

  private TapCompatTagTitleView refreshWhenMeasured() {
    // Without a width the rebuild waits for onLayout, which posts it once needsLayout is false.
    if ( getWidth() <= 0 ) {
      needsLayout = false;
    } else {
      needsLayout = true;
      rebuildText();
    }
    return this;
  }

  /**
   * All pieces passed in one call form one group; a group too small to draw is dropped without
   * notice, and nothing changes on screen until update.
   */
  public TapCompatTagTitleView addTag(TagContent... contents) {
    if ( contents == null || contents.length == 0 ) return this;
    Tag2 tag = createTag(contents);
    if ( tag != null ) items.add(tag);
    return this;
  }

  private Tag2 createTag(TagContent... contents) {
    if ( contents == null || contents.length == 0 ) return null;

    Tag2 tag = null;
    RectF rect = new RectF();
    // Each measure call widens rect by the piece's bounds and keeps the tallest height, so pieces
    // of 54x20 and 30x24 give 84x24; null pieces are skipped.
    for ( int i = 0; i < contents.length; i++ ) {
      if ( contents[i] != null ) contents[i].measure(rect);
    }
    // Groups 1 px or less in either direction are rejected, which includes the case where every
    // piece is null.
    if ( rect.height() <= 1 || rect.width() <= 1 ) return null;
    tag = new TagGroup(contents, rect);
    return tag;
  }

  /**
   * Replaces the first String item in place so the title keeps its position among the tags; if
   * there is none, the title is appended after any existing tags.
   */
  public TapCompatTagTitleView setTitle(String title) {
    boolean found = false;
    for ( int i = 0; i < items.size(); i++ ) {
      if ( (items.get(i) instanceof String) == false ) continue;
      items.set(i, title);
      found = true;
      break;
    }
    if ( found == false ) {
      items.add(title);
    }
    // Before the view has a width, the plain title is shown at once, without tags or ellipsis.
    if ( getWidth() <= 0 ) setText(title);
    return this;
  }

  /**
   * Must be called after addTag, setTitle or clearTags for tags and ellipsis to reach the display.
   */
  public TapCompatTagTitleView update() {
    if ( ellipsize == true ) return refreshWhenMeasured();
    else return refresh();
  }

  /**
   * 清除所有 tag 与标题
   */
  public TapCompatTagTitleView clearTags() {
    // Cancels any pending rebuild and empties the items; the shown text stays until update runs.
    removeCallbacks(layoutTask);
    clearItems();
    return this;
  }

  private void clearItems() {
    if ( items != null ) items.clear();
  }

  /**
   * 显示省略号
   */
  public TapCompatTagTitleView enableEllipsize() {
    ellipsize = true;
    return this;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(layoutTask);
  }

  public interface TagContent {
    /**
     * TagView adds its bounds to finalBox, summing widths and keeping the larger height.
     */
    RectF measure (RectF finalBox);
    Rect getBounds ();
    int getTop ();
    Bitmap render ();
  }

  /**
   * One tag piece: either a source bitmap drawn stretched, or a background (nine-patch, plain
   * bitmap or rounded color) with centered text and an optional stroke, all rendered into its own
   * bitmap.
   */
  static class TagView implements TagContent {
    /**
     * px
     */
    float height = 0, topMargin = 0, leftMargin = 0, rightMargin = 0, padding = 0, textSize = 0;
    int radius;
    float width;

    int bgColor;
    /**
     * 文本颜色
     */
    int textColor;
    /**
     * 边框颜色
     */
    int strokeColor;
    /**
     * 边框长度
     */
    int strokeWidth;

    /**
     * 文本
     */
    String text = "";
    /**
     * 直接绘制源图
     */
    Bitmap originBitmap;
    /**
     * 背景图，使用九宫格
     */
    Bitmap bgBitmap;

    /**
     * 字体加粗
     */
    boolean bold;

    RectF layoutRect;
    Rect boundsRect;
    Paint paint;

    /**
     * 绘制层
     */
    Bitmap cache;
    Canvas cacheCanvas;
    RectF drawRect;

    TagView(TagBuilder builder) {
      textColor = builder.textColor;
      bgColor = builder.bgColor;
      bgBitmap = builder.bgBitmap;

      bold = builder.bold;

      strokeColor = builder.strokeColor;
      strokeWidth = builder.strokeWidth;

      text = TextUtils.isEmpty(builder.text) ? "" : (builder.text);

      this.topMargin = builder.topMargin;
      this.leftMargin = builder.leftMargin;
      this.rightMargin = builder.rightMargin;
      this.height = builder.height;
      this.radius = builder.radiusValue;
      this.textSize = builder.textSize;
      this.padding = builder.padding;
      this.originBitmap = builder.originBitmap;

      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(textSize);
      paint.setFakeBoldText(bold);
      // Width comes from the explicit width first, then the source bitmap width, then the drawn
      // (bold) text width plus padding and stroke on both sides, so the stroke never covers the
      // text. For example, 30 px text with 6 px padding and a 1 px stroke gives 44.
      if ( builder.width > 0 ) {
        width = builder.width;
      } else if ( originBitmap != null ) {
        width = originBitmap.getWidth();
      } else {
        width = (int)(paint.measureText(text)) + (padding + strokeWidth) * 2;
      }
      layoutRect = new RectF();
      boundsRect = new Rect();
    }

    /**
     * Serves as the BitmapCache key in TagGroup.draw2, so pieces with equal listed values share
     * one cached bitmap.
     */
    @Override
    public String toString() {
      return "TagView{" +
          "height=" + height +
          ", topMargin=" + topMargin +
          ", leftMargin=" + leftMargin +
          ", rightMargin=" + rightMargin +
          ", padding=" + padding +
          ", radius=" + radius +
          ", textSize=" + textSize +
          ", width=" + width +
          ", bgColors=" + bgColor +
          ", textColors=" + textColor +
          ", strokeColors=" + strokeColor +
          ", strokeWidth=" + strokeWidth +
          ", text='" + text +
          '\'' +
          ", tagOrigin='" + originBitmap +
          '\'' +
          ", bold=" + bold +
          ", bgBitmap=" + bgBitmap +
          '}';
    }

    private void drawTag(Canvas canvas, RectF rect, int bgColor, int radius, String text, int textColor, float textSize, Paint paint, int strokeColor, int strokeWidth) {
      if ( drawRect == null ) drawRect = new RectF();
      // Works on a copy so the stroke inset below leaves layoutRect unchanged.
      drawRect.set(rect);

      if ( originBitmap != null ) {
        canvas.drawBitmap(originBitmap, null, drawRect, paint);
        return;
      }

      if ( bgBitmap != null ) {
        byte[] chunk = bgBitmap.getNinePatchChunk();
        // Only a bitmap carrying a valid nine-patch chunk is stretched by its patches; any other
        // bitmap is scaled to fill the rect.
        if ( NinePatch.isNinePatchChunk(chunk) == true ) {
          NinePatch patch = new NinePatch(bgBitmap, chunk, null);
          patch.draw(canvas, drawRect);
        } else {
          canvas.drawBitmap(bgBitmap, null, drawRect, paint);
        }
      } else {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(drawRect, radius, radius, paint);
      }

      paint.setStyle(Paint.Style.FILL);
      paint.setColor(textColor);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(textSize);
      paint.setFakeBoldText(bold);
      Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
      // Centers the font's top-to-bottom box: a rect from 0 to 40 with top -30 and bottom 8 puts
      // the baseline at 31, so the text spans 1 to 39.
      float textY = (drawRect.bottom + drawRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
      canvas.drawText(text, drawRect.centerX(), (int)textY, paint);

      if ( strokeColor != 0 && strokeWidth != 0 ) {
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke straddles its path, so insetting by half its width keeps it inside the rect; a
        // 2 px stroke moves each edge in by 1 px.
        float halfStrokeWidth = strokeWidth / 2f;
        drawRect.left += halfStrokeWidth;
        drawRect.top += halfStrokeWidth;
        drawRect.right -= halfStrokeWidth;
        drawRect.bottom -= halfStrokeWidth;
        canvas.drawRoundRect(drawRect, radius, radius, paint);
      }
    }

    @Override
    public Rect getBounds() { return boundsRect; }

    @Override
    public int getTop() { return (int) topMargin; }

    @Override
    public Bitmap render() {
      // layoutRect stays empty until measure runs, so nothing is rendered before then.
      if ( layoutRect.width() == 0 ) return null;

      /// 确定绘制范围
      if ( cache == null ) {
        // The width reaches layoutRect.right so the left margin stays as transparent space; the
        // bitmap is made once, and later calls draw over its existing pixels.
        int targetWidth = (int) (layoutRect.right);
        int targetHeight = (int) (layoutRect.height());
        cache = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444);
        cacheCanvas = new Canvas(cache);
      }
      drawTag(cacheCanvas, layoutRect, bgColor, radius, text, textColor, textSize, paint, strokeColor, strokeWidth);
      return cache;
    }

    @Override
    public RectF measure(RectF finalBox) {
      // Example: left margin 4, width 44, right margin 6 and height 20 give layoutRect 4..48 and
      // boundsRect 0..54, adding 54 to finalBox's width.
      layoutRect.set(leftMargin, 0, leftMargin + width, height);
      boundsRect.set(0, (int)layoutRect.top, (int)(layoutRect.right + rightMargin), (int)layoutRect.bottom);
      if ( finalBox != null ) finalBox.set(0, 0, finalBox.width() + boundsRect.width(), Math.max(finalBox.height(), boundsRect.height()));
      return finalBox;
    }
  }

  public interface Tag2 {
    boolean isVisible();
    Rect getBounds();
    boolean isPlaceholder(CharSequence text);

    void draw2(@Nullable Context context, Canvas canvas);
  }

  /**
   * A group of tag pieces drawn side by side inside the box found by createTag.
   */
  public static class TagGroup implements Tag2 {
    RectF area;
    TagContent[] parts;
    Rect bounds;

    public TagGroup(TagContent[] parts, RectF area) {
      this.parts = parts;
      this.area = area;

      new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public boolean isVisible() {
      if ( parts == null || parts.length < 0 ) return false;
      if ( area == null || area.width() < 0 || area.height() < 0 ) return false;
      return true;
    }

    @Override
    public Rect getBounds() {
      if ( isVisible() == false ) return null;
      // The rounded area is computed once and kept, so later changes to area do not reach the
      // bounds.
      if ( bounds == null ) {
        bounds = new Rect();
        area.round(bounds);
      }
      return bounds;
    }

    @Override
    public boolean isPlaceholder(CharSequence text) {
      // The text counts as a placeholder when it is empty or exactly "T", the character appendTag2
      // inserts.
      if ( TextUtils.isEmpty(text) ) return true;
      if ( "T".equals(text.toString()) ) return true;
      return false;
    }

    @Override
    public void draw2(@Nullable Context context, Canvas canvas) {
      if ( isVisible() == false ) return;
      int left = 0;
      for ( TagContent part : parts ) {
        if ( part == null ) continue;
        String key = part.toString();
        // Bitmaps are looked up by the piece's toString; on a miss the piece renders, and the
        // result is cached for later draws.
        Bitmap bmp = BitmapCache.getInstance().get(key);
        if ( bmp == null ) {
          bmp = part.render();
          BitmapCache.getInstance().put(key, bmp);
        }
        Drawable drawable = null;
        // With a context, the drawable sizes itself by the resources' display density.
        if ( context != null ) drawable = (new BitmapDrawable(context.getResources(), bmp));
        else drawable = (new BitmapDrawable(bmp));
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int top = part.getTop();
        // Each piece is placed at the running x offset and its own top margin; right and bottom
        // fall to 0 for an empty drawable.
        int right = width > 0 ? left + width : 0;
        int bottom = height > 0 ? height : 0;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
        // Advances by the piece's bounds, which include both margins.
        left += part.getBounds().width();
      }
    }
  }

  /**
   * Collects pixel sizes, colors and text for one tag piece; build copies them into a new TagView,
   * so one builder can make several pieces.
   */
  public static class TagBuilder {
    /**
     * px
     */
    private float height = 0, width = 0, topMargin = 0, leftMargin = 0, rightMargin = 0, padding = 0, textSize = 0;
    private int radiusValue;

    private int bgColor;
    /**
     * 文本颜色
     */
    private int textColor;
    /**
     * 边框颜色
     */
    private int strokeColor;
    /**
     * 边框长度
     */
    private int strokeWidth;

    /**
     * 文本
     */
    private String text;
    /**
     * 直接绘制源图
     */
    private Bitmap originBitmap;
    /**
     * 背景图，使用九宫格
     */
    private Bitmap bgBitmap;

    /**
     * 字体加粗
     */
    private boolean bold;

    public TagBuilder() {}

    public TagBuilder setTextBold(boolean bold) {
      this.bold = bold;
      return this;
    }

    public TagBuilder setTextColors(int textColor) {
      this.textColor = textColor;
      return this;
    }

    /**
     * 设置文字大小
     */
    public TagBuilder setTextSize(float textSize) {
      this.textSize = textSize;
      return this;
    }

    public TagContent build() {
      return new TagView(this);
    }

    public TagBuilder setBgColors(int bgColor) {
      this.bgColor = bgColor;
      return this;
    }

    public TagBuilder setHeight(float height) {
      this.height = height;
      return this;
    }

    public TagBuilder setLeftMargin(float leftMargin) {
      this.leftMargin = leftMargin;
      return this;
    }

    public TagBuilder setPadding(float padding) {
      this.padding = padding;
      return this;
    }

    public TagBuilder setRadius(int radius) {
      this.radiusValue = radius;
      return this;
    }

    public TagBuilder setRightMargin(float rightMargin) {
      this.rightMargin = rightMargin;
      return this;
    }

    public TagBuilder setStrokeColors(int strokeColor) {
      this.strokeColor = strokeColor;
      return this;
    }

    public TagBuilder setStrokeWidth(int strokeWidth) {
      this.strokeWidth = strokeWidth;
      return this;
    }

    public TagBuilder setText2(String text) {
      this.text = text;
      return this;
    }
  }
}
