/*
 * Enumerates segmentation mask categories, such as background, hair, skin, eye parts, lips, body
 * and occlusion.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

@Keep
public enum SegmentationMaskType {
    BACKGROUND,
    HAIR,
    SKIN,
    LIPS,
    L_EYE,
    R_EYE,
    L_EYE_PUPIL,
    R_EYE_PUPIL,
    L_EYE_CORNEOSCLERA,
    R_EYE_CORNEOSCLERA,
    LIPS_SHINING,
    OCCLUSION,
    BODY,
    HAIR_STRAND,
    NECK_SMOOTHING,
    SKIN_SMOOTHING;
}
