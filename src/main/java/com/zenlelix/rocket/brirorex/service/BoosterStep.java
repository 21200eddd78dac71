/*
 * Lists the booster's startup steps in order, each with a step number from 0 to 8 and a display
 * text, plus a companion giving the final step number.
 */
package com.zenlelix.rocket.brirorex.service;

import androidx.annotation.Keep;

import i.f0.d.j_2;

/**
 * Keep stops shrinking tools from removing or renaming the enum.
 */
@Keep
public enum BoosterStep {
    Unknown(0, "加载中..."),
    UserAuth(1, "用户auth"),
    BoosterStart(2, "加载加速配置"),
    AclLoad(3, "加载acl"),
    GetBestNode(4, "获取最佳节点"),
    NodeAuth(5, "节点Auth"),
    LoadTclConfig(6, "加载tcl配置"),
    VpnStart(7, "启动Vpn"),
    TclStart(8, "启动tcl");

    /**
     * Equals the ordinal for every constant here, 0 through 8.
     */
    private final int step;
    private final String info;
    
    public static final BoosterStepCompanion Companion = new BoosterStepCompanion(null);
    
    private BoosterStep(int step, String info) {
        this.step = step;
        this.info = info;
    }

    public final String getInfo() {
        return this.info;
    }

    public final int getStep() {
        return this.step;
    }

    public static final class BoosterStepCompanion {
        private BoosterStepCompanion() {
        }

        /**
         * The argument is ignored; this only delegates to the private constructor.
         */
        public BoosterStepCompanion(j_2 marker) {
            this();
        }

        /**
         * Returns 8, the step number of TclStart, the highest step.
         */
        public final int getTclStartStep() {
            return BoosterStep.TclStart.getStep();
        }
    }
}
