/*
 * Enum of recognizer feature identifiers. Java numbers constants by declaration order, so
 * inserting or reordering entries changes the ordinal() and compareTo results of every constant
 * after the change.
 */
package com.fenriro.sdk.recognizer;

import androidx.annotation.Keep;

/**
 * @noinspection ALL
 */
@Keep
public enum FeatureId {
    FRX,
    ACTION_UNITS,
    BACKGROUND,
    HAIR,
    EYES,
    SKIN,
    FACE,
    FACE_SKIN,
    LIPS,
    LIPS_SHINE,
    OCCLUSSION,
    GLASSES,
    ACNE,
    HAND_SKELET,
    FRAME_BRIGHTNESS,
    EYE_BAGS,
    FACE_ACNE,
    RULER,
    HAIR_STRAND,
    POSE_ESTIMATION,
    SKIN_SMOOTHING,
    BODY,
    CREEPY_SMILE,
    NAILS,
    BEAUTY_PREPROC,
    ACNE_EYEBAGS,
    ACNE_EYEBAGS_SKIN_SMOOTHING,
    HAND_GESTURES,
    HAIR_RECOLOR
}
