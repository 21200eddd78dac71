/*
 * Translates GameActionButtonV2.BoostButtonStatus constants into case numbers through arrays
 * indexed by ordinal(). Boosting maps to 1, BoosterPlay to 2, Play to 3, Get to 4 and View to 5.
 * Each array's length is values().length, so every status has a slot, and any status not listed
 * reads 0.
 */
package com.zenlelix.rocket.moudle.mygame.widget;

public final class GameActionButtonSwitchMap {
    public static final int[] $SwitchMap$com$zenlelix$rocket$moudle$mygame$widget$GameActionButtonV2$BoostButtonStatus;
    public static final int[] $SwitchMap$com$zenlelix$rocket$moudle$mygame$widget$GameActionButtonV2$BoostButtonStatus$;

    static {
        int[] numArr = new int[GameActionButtonV2.BoostButtonStatus.values().length];
        numArr[GameActionButtonV2.BoostButtonStatus.Boosting.ordinal()] = 1;
        numArr[GameActionButtonV2.BoostButtonStatus.BoosterPlay.ordinal()] = 2;
        numArr[GameActionButtonV2.BoostButtonStatus.Play.ordinal()] = 3;
        numArr[GameActionButtonV2.BoostButtonStatus.Get.ordinal()] = 4;
        numArr[GameActionButtonV2.BoostButtonStatus.View.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$moudle$mygame$widget$GameActionButtonV2$BoostButtonStatus = numArr;
        // The second table repeats the first one's mapping exactly, so lookups through either
        // field give the same numbers.
        int[] secondArr = new int[GameActionButtonV2.BoostButtonStatus.values().length];
        secondArr[GameActionButtonV2.BoostButtonStatus.Boosting.ordinal()] = 1;
        secondArr[GameActionButtonV2.BoostButtonStatus.BoosterPlay.ordinal()] = 2;
        secondArr[GameActionButtonV2.BoostButtonStatus.Play.ordinal()] = 3;
        secondArr[GameActionButtonV2.BoostButtonStatus.Get.ordinal()] = 4;
        secondArr[GameActionButtonV2.BoostButtonStatus.View.ordinal()] = 5;
        $SwitchMap$com$zenlelix$rocket$moudle$mygame$widget$GameActionButtonV2$BoostButtonStatus$ = secondArr;
    }
}
