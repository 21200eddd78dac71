/*
 * Maps each ad placement to a fixed numeric slot id. idString gives the same id as decimal text.
 */
package com.zenlelix.rocket.commonlibrary.membership

enum class AdSlot(val id: Long) {
    MYGAME_BANNER(1000023L),
    MY_GAME_BANNER_NEW(1000043L),
    RECOMMEND_CONTENT_CAROUSEL_BANNER(1000024L),
    RECOMMEND_CONTENT_BIG(1000025L),
    RECOMMEND_CONTENT_TOPIC(1000026L),
    TOPIC_LIST(1000027L),
    SEARCH_RESULT(1000028L),
    SPLASH(1000035L),
    GAME_TASK(1000036L),
    TAP_AD_TASK(1000044L),
    TAP_REWARD_AD(1000049L),
    ;

    /**
     * For example, SPLASH gives "1000035".
     */
    val idString: String
        get() = id.toString()
}
