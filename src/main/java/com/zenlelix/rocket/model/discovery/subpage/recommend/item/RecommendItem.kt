/*
 * Sealed, so a when over its subclasses such as BannerSection and GameSection can be exhaustive.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.item

sealed class RecommendItem
