/*
 * Holds the video review screen's arguments and rebuilds them from a Bundle. videoReviewMode is
 * required, while savedFileUri falls back to null and hasFilters falls back to false when their
 * keys are absent. For example, a bundle that holds only videoReviewMode gives no saved uri and
 * hasFilters false.
 */
package app.media.review

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.service.media.model.VideoReviewMode
import java.io.Serializable

data class VideoReviewerFragmentArgs(
    val videoReviewMode: VideoReviewMode,
    val savedFileUri: Uri? = null,
    val hasFilters: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoReviewerFragmentArgs {
            bundle.run {
                // The class loader is set before any read so that parcelable values in the bundle
                // can be rebuilt with the app's classes.
                setClassLoader(VideoReviewerFragmentArgs::class.java.classLoader)
                return VideoReviewerFragmentArgs(
                    savedFileUri = if (containsKey("savedFileUri")) {
                        // Uri implements Parcelable, so this check passes, and a stored null stays
                        // null.
                        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                                Uri::class.java
                            )
                        )
                            get("savedFileUri") as Uri?
                        else
                            throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else null,
                    hasFilters = if (containsKey("hasFilters")) {
                        getBoolean("hasFilters")
                    } else false,
                    videoReviewMode = if (containsKey("videoReviewMode")) {
                        // A missing key and a stored null both throw IllegalArgumentException. A
                        // type that is neither Parcelable nor Serializable throws
                        // UnsupportedOperationException.
                        if (Parcelable::class.java.isAssignableFrom(VideoReviewMode::class.java) || Serializable::class.java.isAssignableFrom(
                                VideoReviewMode::class.java
                            )
                        )
                            get("videoReviewMode") as VideoReviewMode?
                                ?: throw IllegalArgumentException("Argument \"videoReviewMode\" is marked as non-null but was passed a null value.")
                        else
                            throw UnsupportedOperationException(VideoReviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else throw IllegalArgumentException("Required argument \"videoReviewMode\" is missing and does not have an android:defaultValue")
                )
            }
        }
    }
}
