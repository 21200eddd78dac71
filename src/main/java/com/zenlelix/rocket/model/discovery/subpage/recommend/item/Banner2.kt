/*
 * Holds one banner's title, game id and link URL, each title or URL possibly null.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.item

class Banner2(tag: String?, val title: String?, val gameId: Long, val url: String?)
