/*
 * Declaration order matters: toRecommendItem maps the bean's type through values()[type].
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.repo.bean

enum class RecommendItemType {
    CONTENT_SMALL,
    CONTENT_MID,
    CONTENT_BIG,
    BANNER,
    TOPIC
}
