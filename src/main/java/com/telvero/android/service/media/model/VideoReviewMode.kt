/*
 * Two constants that tell a recorded video apart from a gallery-picked one.
 */
package com.telvero.android.service.media.model

import androidx.annotation.Keep

@Keep
enum class VideoReviewMode {
    RECORDED_VIDEO,
    GALLERY_VIDEO
}
