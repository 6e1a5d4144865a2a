package benefits

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvero.android.R

/**
 * A perk of the club subscription, with its title and icon.
 */
enum class Benefit(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    FACE_FILTERS(R.string.subscription_feature_face_filters_title, R.drawable.ic_video_camera_white_24dp),
    WALLPAPERS(R.string.subscription_feature_wallpapers_title, R.drawable.ic_wallpapers),
}
