/*
 * Builds two lookup tables that turn each SocialPlatform constant's ordinal into a small case
 * number: WECHAT 1, WECHAT_CIRCLE 2, QQ 3, QQ_ZONE 4 and SINA_WEIBO 5. Any constant not listed
 * keeps the default 0. Both arrays are filled once when the class loads.
 */
package com.zenlelix.rocket.moudle.boost.features.share;

import com.zenlelix.rocket.social.model.SocialPlatform;

public final class BoostShareSwitchMap {
    public static final int[] $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform;
    public static final int[] $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform$;

    static {
        int[] numArr = new int[SocialPlatform.values().length];
        numArr[SocialPlatform.WECHAT.ordinal()] = 1;
        numArr[SocialPlatform.WECHAT_CIRCLE.ordinal()] = 2;
        numArr[SocialPlatform.QQ.ordinal()] = 3;
        numArr[SocialPlatform.QQ_ZONE.ordinal()] = 4;
        numArr[SocialPlatform.SINA_WEIBO.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform = numArr;
        // The second array holds the same mapping as the first, so a lookup gives the same number
        // through either field.
        int[] secondArr = new int[SocialPlatform.values().length];
        secondArr[SocialPlatform.WECHAT.ordinal()] = 1;
        secondArr[SocialPlatform.WECHAT_CIRCLE.ordinal()] = 2;
        secondArr[SocialPlatform.QQ.ordinal()] = 3;
        secondArr[SocialPlatform.QQ_ZONE.ordinal()] = 4;
        secondArr[SocialPlatform.SINA_WEIBO.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$social$model$SocialPlatform$ = secondArr;
    }
}
