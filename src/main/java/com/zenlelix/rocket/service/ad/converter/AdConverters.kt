/*
 * Declares the AdConverters class, which has no members or behaviour.
 */
package com.zenlelix.rocket.service.ad.converter

class AdConverters {

}
