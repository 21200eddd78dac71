/*
 * Maps each SocialAction ordinal to a case number: SHARE 1, AUTH 2 and PAY 3. Any other constant
 * reads 0, and the array's length always covers every constant.
 */
package com.zenlelix.rocket.social;

import com.zenlelix.rocket.social.model.SocialAction;

public final class SocialActionSwitchMap {
    public static final int[] $SwitchMap$com$zenlelix$rocket$social$model$SocialAction;

    static {
        int[] numArr = new int[SocialAction.values().length];
        numArr[SocialAction.SHARE.ordinal()] = 1;
        numArr[SocialAction.AUTH.ordinal()] = 2;
        numArr[SocialAction.PAY.ordinal()] = 3;
        $SwitchMap$com$zenlelix$rocket$social$model$SocialAction = numArr;
    }
}
