/*
 * Adds nothing to WebPageActivity; launch picks this class when state is "landscape".
 */
package com.zenlelix.rocket.moudle.user.features.web

class LandscapeWebPageActivity : WebPageActivity() {
}
