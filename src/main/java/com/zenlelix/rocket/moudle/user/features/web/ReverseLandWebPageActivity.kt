/*
 * Adds nothing to WebPageActivity; launch picks this class when state is "reverseLandscape".
 */
package com.zenlelix.rocket.moudle.user.features.web

class ReverseLandWebPageActivity : WebPageActivity() {
}
