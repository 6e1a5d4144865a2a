/*
 * Holds three analytics settings in final fields, readable directly or through getters and printed
 * by toString.
 */
package com.fenriro.sdk.effect_player;

import androidx.annotation.Keep;

@Keep
public final class AnalyticsConfig {
    public final int delayForRecordWithFace;
    public final int framesCount;
    public final String outputPath;

    /**
     * Parameter order is framesCount then delayForRecordWithFace, not the field declaration order;
     * toString gives e.g.
     * AnalyticsConfig{framesCount=30,delayForRecordWithFace=2,outputPath=null}.
     */
    public AnalyticsConfig(int framesCount, int delayForRecordWithFace, String outputPath) {
        this.framesCount = framesCount;
        this.delayForRecordWithFace = delayForRecordWithFace;
        this.outputPath = outputPath;
    }

    public int getDelayForRecordWithFace() {
        return this.delayForRecordWithFace;
    }

    public int getFramesCount() {
        return this.framesCount;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    @Override
    public String toString() {
        return "AnalyticsConfig{framesCount=" + this.framesCount + ",delayForRecordWithFace=" + this.delayForRecordWithFace + ",outputPath=" + this.outputPath + "}";
    }
}
