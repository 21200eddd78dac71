/*
 * Lays out tag views in wrapping rows, left to right, with horizontalPadding between tags,
 * verticalPadding between rows and at most maxLines rows. onMeasure measures the children in
 * order, stops at the first child that would open a row past the limit, and stores the index of
 * the last child that fits in lastChildIndex. onLayout then places only children up to that index,
 * so it relies on a measure having run first. setChildTags and appendTags build tags from TagItem
 * lists and keep the tags list and the child views in step. setChildTagsView adds ready-made views
 * and leaves the tags list as it is.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.util.inflateLayout
import com.zenlelix.rocket.commonlibrary.R
import kotlin.math.max

class TagsLayout : ViewGroup {
    /**
     * Used as the TextView maxWidth when tagMaxWidth is 0, meaning no width cap.
     */
    private val noLimitWidth = 9999
    private var maxTagWidth = 0f
    private var maxLines = 0
    /**
     * These 8dp starting values are replaced in the constructor by the attribute values (0 when
     * unset), except in the layout editor preview.
     */
    private var verticalPadding = SizeUtils.dp2px(8f)
    private var horizontalPadding = SizeUtils.dp2px(8f)

    var tagClickListener: OnTagClickListener? = null

    /**
     * Index of the last child that fits within maxLines. onMeasure writes it and onLayout reads
     * it. It keeps its old value until the next measure.
     */
    private var lastChildIndex = 0

    /**
     * One TagView per child added through appendTags, in child order.
     */
    var tags = listOf<TagView>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.TagsLayout
            )
            val unSelectedBg =
                ta.getResourceId(
                    R.styleable.TagsLayout_unSelectedBg,
                    R.drawable.feedback_type_tag_idle_background
                )
            val selectedTextColor =
                ta.getResourceId(
                    R.styleable.TagsLayout_selectedTextColor,
                    R.color.GB_Gray_06
                )

            // The attribute is read as a plain integer and converted as dp, so a value of 8 means
            // 8dp.
            verticalPadding =
                SizeUtils.dp2px(
                    ta.getInt(
                        R.styleable.TagsLayout_paddingChildVertical,
                        0
                    ).toFloat()
                )
            horizontalPadding =
                SizeUtils.dp2px(
                    ta.getInt(
                        R.styleable.TagsLayout_paddingChildHorizontal,
                        0
                    ).toFloat()
                )
            // Defaults to two rows.
            maxLines =
                ta.getInt(
                    R.styleable.TagsLayout_tagMaxLine,
                    2
                )
            // A value of 0 means tags get no width cap (see createTagTextView).
            maxTagWidth = ta.getDimension(
                R.styleable.TagsLayout_tagMaxWidth,
                0f
            )
            ta.recycle()
        }
    }

    fun setChildTags(tags: List<TagItem>) {
        clearTags()
        appendTags(tags)
    }

    fun setChildTagsView(views: List<TextView>) {
        removeAllViewsInLayout()
        // A single view goes through addView, which requests layout by itself. Several views are
        // added with addViewInLayout and followed by one requestLayout, so layout is requested
        // once rather than per view.
        if (views.size == 1) {
            addView(views.single())
        } else {
            views.forEach {
                addViewInLayout(it, -1, it.layoutParams)
            }
            requestLayout()
        }
    }

    fun appendTags(tags: List<TagItem>) {
        val originSize = this.tags.size
        val views = tags.map { createTagItem(it.id, it.tag) }
        this.tags = this.tags + views
        views.forEach {
            // addViewInLayout skips a layout request for each view; the single requestLayout below
            // covers them all.
            addViewInLayout(it.customView, -1, it.customView.layoutParams)
        }
        requestLayout()
    }

    fun clearTags() {
        tags = listOf()
        removeAllViews()
    }

    /**
     * The listener is read once here and captured by the click handler. Setting tagClickListener
     * later does not reach tags that already exist.
     */
    fun createTagItem(id: String, text: String): TagView {
        return TagView(id, text, createTagTextView(text))
            .apply {
                setClickListener(tagClickListener)
            }
    }

    fun createTagTextView(text: String): TextView {
        // The inflated root is cast to TextView, so item_tag_view must have a TextView root. The
        // text is also stored as the view's tag.
        return (context.inflateLayout(R.layout.item_tag_view, this) as TextView)
            .apply {
                this.text = text
                this.tag = text
                maxWidth = if (maxTagWidth == 0f) {
                    noLimitWidth
                } else {
                    maxTagWidth.toInt()
                }
            }
    }

    /**
     * These overrides make children's params MarginLayoutParams, which onMeasure and onLayout cast
     * to in order to read margins.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Rows start at x = 0 and y = paddingTop. Children past lastChildIndex, cut off by maxLines,
     * are not positioned.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layoutWidth = r - l
        var layoutOffsetX = 0
        var layoutOffsetY = paddingTop
        var currentMaxHeight = 0
        for (i in 0..minOf(lastChildIndex, childCount - 1)) {
            val item = getChildAt(i)
            val childLp = item.layoutParams as MarginLayoutParams
            val childLeftMargin = childLp.marginStart
            val childRightMargin = childLp.marginEnd
            val childTopMargin = childLp.topMargin
            val childBottomMargin = childLp.bottomMargin
            val childMeasuredWidth = item.measuredWidth
            val childMeasuredHeight = item.measuredHeight
            val childWidth = childLeftMargin + childMeasuredWidth + childRightMargin
            val childHeight = childTopMargin + childMeasuredHeight + childBottomMargin
            // Uses the same wrap rule as onMeasure, because the offset already includes the
            // padding after each placed child. Example: width 300, children 100 wide, padding 10:
            // the third child at offset 220 needs 320, so it wraps.
            if (layoutOffsetX + childWidth > layoutWidth) {
                // new row
                layoutOffsetX = 0
                // The new row starts below the tallest child of the previous row plus
                // verticalPadding. A first child wider than the layout also wraps, leaving an
                // empty row of height 0 plus verticalPadding above it, as onMeasure counts it.
                layoutOffsetY += currentMaxHeight + verticalPadding
                currentMaxHeight = childHeight
                item.layout(
                    childLeftMargin + layoutOffsetX,
                    childTopMargin + layoutOffsetY,
                    childLeftMargin + childMeasuredWidth + layoutOffsetX,
                    childTopMargin + childMeasuredHeight + layoutOffsetY
                )
                layoutOffsetX += childWidth + horizontalPadding
            } else {
                // item existed row
                currentMaxHeight = max(currentMaxHeight, childHeight)
                item.layout(
                    childLeftMargin + layoutOffsetX,
                    childTopMargin + layoutOffsetY,
                    childLeftMargin + childMeasuredWidth + layoutOffsetX,
                    childTopMargin + childMeasuredHeight + layoutOffsetY
                )
                layoutOffsetX += childWidth + horizontalPadding
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val count = childCount
        var currentRowWidth = 0
        var currentRowHeight = 0
        var layoutMeasureHeight = 0
        var rowCount = 0
        for (i in 0 until count) {
            val item = getChildAt(i)
            // measureChild gives each child the layout's own specs minus the layout's padding.
            measureChild(item, widthMeasureSpec, heightMeasureSpec)
            val childLp = item.layoutParams as MarginLayoutParams
            val childSpaceWidth = item.measuredWidth + childLp.marginStart + childLp.marginEnd
            val childSpaceHeight = item.measuredHeight + childLp.topMargin + childLp.bottomMargin
            currentRowWidth += childSpaceWidth + horizontalPadding

            // The running width includes a trailing horizontalPadding. Example: width 300,
            // children 100 wide, padding 10: after two children it is 220, the third makes 330
            // (320 without the trailing padding) and wraps, and the new row width is 110.
            if (currentRowWidth - horizontalPadding > measuredWidth) {
                // stop once the last allowed row is full
                if (rowCount == maxLines - 1) {
                    // The child that would open row maxLines + 1, and every child after it, are
                    // left out, and lastChildIndex stays at the previous child. A maxLines of 0 or
                    // less never matches here, so then there is no row limit.
                    break
                }
                // start a new row
                layoutMeasureHeight += currentRowHeight + verticalPadding
                rowCount++
                currentRowHeight = childSpaceHeight
                // The new row's running width starts with this child plus its trailing padding, as
                // in the example above.
                currentRowWidth = childSpaceWidth + horizontalPadding
            } else {
                // child fits in the current row
                currentRowHeight = max(currentRowHeight, childSpaceHeight)
            }
            lastChildIndex = i
            if (i >= count - 1) {
                break
            }
        }
        // Adds the last row. The total height is the row heights plus verticalPadding between rows
        // plus top and bottom padding.
        layoutMeasureHeight += currentRowHeight
        val width = widthMeasureSpec
        val height = layoutMeasureHeight + paddingBottom + paddingTop

        setMeasuredDimension(width, height)
    }

    /**
     * Pairs a tag's text with its TextView. A click hands this TagView to
     * OnTagClickListener.onTagClick.
     */
    class TagView(
        id: String,
        val tag: String,
        val customView: TextView
    ) {
        fun setClickListener(listener: OnTagClickListener?) {
            // With a null listener the click does nothing.
            customView.setOnClickListener { listener?.onTagClick(this) }
        }
    }

    data class TagItem(
        val id: String,
        val tag: String
    )
}
