/*
 * Opens the call feedback screen after a rating is chosen. It copies the activity's current rating
 * arguments, replacing stars and isGoogleReview with the pair's two values, and puts that copy as
 * an extra on an intent limited to the app's own package. The cast throws if ratingArgs holds null
 * or another type.
 */
package app.videocall

import android.content.Intent
import com.telvero.android.navigation.RatingArgs
import com.telvero.android.video_calls.ui.RatingViewActivity

class RatingFeedbackLauncher(private val activity: RatingViewActivity) :
    (Pair<@ParameterName(name = "rating") Int, @ParameterName(name = "isVideoCall") Boolean>) -> Unit {
    override fun invoke(ratingResult: Pair<Int, Boolean>) {
        (activity.ratingArgs.value as RatingArgs).copy(stars = ratingResult.first, isGoogleReview = ratingResult.second)
            .also {
                activity.startActivityForResult(
                    Intent("com.telvero.android.feedback.call.open")
                        .setPackage(activity.packageName)
                        .putExtra("video-call-rating-args", it),
                    6000
                )
            }

    }
}
