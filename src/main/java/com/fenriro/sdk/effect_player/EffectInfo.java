/*
 * Describes an effect in final fields: its url, the recognizer features it needs, and flags for
 * audio, video, touch and background-separation use.
 */
package com.fenriro.sdk.effect_player;

import androidx.annotation.Keep;

import com.fenriro.sdk.recognizer.FeatureId;

import java.util.HashSet;

@Keep
public final class EffectInfo {
    /**
     * The constructor stores the caller's set itself and the getter returns that same object, so
     * changes made through either reference show up in this record.
     */
    public final HashSet<FeatureId> recognizerFeatures;
    public final String url;
    public final boolean usesAudio;
    public final boolean usesBgSeparation;
    public final boolean usesTouches;
    public final boolean usesVideo;

    /**
     * The boolean arguments come in the order audio, video, touches, bgSeparation, unlike the
     * field declaration order; toString follows the constructor order.
     */
    public EffectInfo(String url, HashSet<FeatureId> recognizerFeatures, boolean usesAudio, boolean usesVideo, boolean usesTouches, boolean usesBgSeparation) {
        this.url = url;
        this.recognizerFeatures = recognizerFeatures;
        this.usesAudio = usesAudio;
        this.usesVideo = usesVideo;
        this.usesTouches = usesTouches;
        this.usesBgSeparation = usesBgSeparation;
    }

    public HashSet<FeatureId> getRecognizerFeatures() {
        return this.recognizerFeatures;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getUsesAudio() {
        return this.usesAudio;
    }

    public boolean getUsesBgSeparation() {
        return this.usesBgSeparation;
    }

    public boolean getUsesTouches() {
        return this.usesTouches;
    }

    public boolean getUsesVideo() {
        return this.usesVideo;
    }

    @Override
    public String toString() {
        return "EffectInfo{url=" + this.url + ",recognizerFeatures=" + this.recognizerFeatures + ",usesAudio=" + this.usesAudio + ",usesVideo=" + this.usesVideo + ",usesTouches=" + this.usesTouches + ",usesBgSeparation=" + this.usesBgSeparation + "}";
    }
}
