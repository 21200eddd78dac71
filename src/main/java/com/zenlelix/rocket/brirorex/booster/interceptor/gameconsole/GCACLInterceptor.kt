package com.zenlelix.rocket.brirorex.booster.interceptor.gameconsole

import com.zenlelix.rocket.brirorex.booster.interceptor.ACLInterceptor
import com.zenlelix.rocket.brirorex.booster.interceptor.BoosterInterceptor

/**
 * The ACL step of a game-console boost: the same mode ACLs, default ACL and game ACL download
 * with MD5 check as ACLInterceptor, read from the GCBoosterRequest's config.
 */
internal class GCACLInterceptor : BoosterInterceptor by ACLInterceptor()
