/*
 * Parcelable result pairing a photo's absolute URL with its width and height.
 */
package navargs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoResult(
    val absoluteUrl: String,
    val width: Int,
    val height: Int
) : Parcelable
