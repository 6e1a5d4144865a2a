package com.telvero.android.service.media.widget

/**
 * The capture mode a [VideoPhotoSelectorView] shows as selected.
 */
enum class MediaSelector {
    VIDEO,
    PHOTO
}
