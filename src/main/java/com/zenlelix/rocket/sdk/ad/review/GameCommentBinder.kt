/*
 * Fills one review list item from a TapReviewInfo. The author image goes on the left for even
 * positions and on the right for odd ones, the review text is converted from HTML, and the score
 * is drawn as a row of five 12dp stars.
 */
package com.zenlelix.rocket.sdk.ad.review

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo
import com.zenlelix.rocket.commonlibrary.booster.HtmlTextUtils
import com.zenlelix.rocket.sdk.ad.R
import com.zenlelix.rocket.sdk.ad.databinding.ItemGameCommentBinding

fun ItemGameCommentBinding.bind(tapReviewInfo: TapReviewInfo, position: Int) {
    leftCover.setImageWrapper(tapReviewInfo.author)
    rightCover.setImageWrapper(tapReviewInfo.author)
    leftCover.isVisible = position % 2 == 0
    rightCover.isVisible = position % 2 != 0

    val author = tapReviewInfo.author
    reviewTitle.text = author?.name

    reviewTip.text = tapReviewInfo.playedTips
    val contents = tapReviewInfo.contents
    // Null or empty text becomes an empty string without calling HtmlTextUtils.
    val contentSpan = if (contents?.text.isNullOrEmpty()) "" else HtmlTextUtils.toHtmlText(contents?.text).toString()
    reviewContent.text = contentSpan

    // Scores above 5 are capped at 5; for example, a score of 3 lights stars 1 to 3 and greys
    // stars 4 and 5, while a score of 0 hides the whole row.
    val score = 5.coerceAtMost(tapReviewInfo.score)
    if (score != 0) {
        scoreContainer.show()
        // Clearing the row first stops a rebound, reused item from piling up extra stars.
        scoreContainer.removeAllViews()
        for (index in 1..5) {
            val resId = if (index <= score)
                R.drawable.ic_gb_badge_rate_star //点亮的星星即分数
            else R.drawable.ic_gb_badge_rate_star_gray // 灰色星星
            scoreContainer.addView(AppCompatImageView(root.context).apply {
                setImageResource(resId)
            }, LinearLayout.LayoutParams(SizeUtils.dp2px(12.0f), SizeUtils.dp2px(12.0f)).apply {
                // Every star after the first gets a 2dp leading gap.
                marginStart = if (index != 1) SizeUtils.dp2px(2.0f) else 0
            })
        }
    } else {
        scoreContainer.hide()
    }
}
