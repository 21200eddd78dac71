/*
 * Supplies the user's id token and user id to the booster through callbacks, and both defaults
 * answer at once with nulls.
 */
package com.zenlelix.rocket.brirorex.listener

interface UserTokenProvider {

    /**
     * callBack(idToken,userId)
     */
    fun tokenAndIdProvider(callBack: (String?, Long?) -> Unit) = callBack.invoke(null, null)

    /**
     * callback(idToken)
     */
    fun tokenProvider(force: Boolean, callBack: (String?) -> Unit) = callBack.invoke(null)
}
