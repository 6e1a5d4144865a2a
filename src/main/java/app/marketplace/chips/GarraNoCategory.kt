/*
 * Chip category shown with the video camera icon, the face filters title and purple.
 */
package app.marketplace.chips

import com.telvero.android.R

class GarraNoCategory : ChipCategory() {
    override val iconResId: Int = R.drawable.ic_video_camera_white_24dp
    override val titleResId: Int = R.string.text_face_filters_category
    override val colorResId: Int = R.color.purple
}
