/*
 * Holds two ordinal-indexed tables for SocialPlatform. The first numbers only WECHAT, QQ and
 * SINA_WEIBO, as 1 to 3, and leaves WECHAT_CIRCLE and QQ_ZONE at 0. The second numbers all five
 * from 1 to 5.
 */
package com.zenlelix.rocket.social;

import com.zenlelix.rocket.social.model.SocialPlatform;

public final class SocialPlatformSwitchMap {
    public static final int[] $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform;
    public static final int[] $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform$;

    static {
        int[] numArr = new int[SocialPlatform.values().length];
        numArr[SocialPlatform.WECHAT.ordinal()] = 1;
        numArr[SocialPlatform.QQ.ordinal()] = 2;
        numArr[SocialPlatform.SINA_WEIBO.ordinal()] = 3;
        $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform = numArr;
        // Here QQ maps to 3 rather than the 2 it gets in the first array, so callers must read the
        // array that matches their case numbering.
        int[] secondArr = new int[SocialPlatform.values().length];
        secondArr[SocialPlatform.WECHAT.ordinal()] = 1;
        secondArr[SocialPlatform.WECHAT_CIRCLE.ordinal()] = 2;
        secondArr[SocialPlatform.QQ.ordinal()] = 3;
        secondArr[SocialPlatform.QQ_ZONE.ordinal()] = 4;
        secondArr[SocialPlatform.SINA_WEIBO.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform$ = secondArr;
    }
}
