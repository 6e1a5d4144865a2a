// Stand-in for Google Play's In-App Review API (com.google.android.play:review), which no
// reachable registry serves and which needs the Play Store on the device. It keeps the library's
// package and names with only the members the app calls. As on a device without the Play Store,
// the review flow is never available: requestReviewFlow fails, launchReviewFlow completes at once.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

/**
 * The token of one review flow; only the Play Store hands one out.
 */
class ReviewInfo internal constructor()

/**
 * Requests and launches the in-app review flow.
 */
interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit>
}

/**
 * Builds the review manager for a context.
 */
object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> =
            Task.forException(IllegalStateException("The Play Store is not available"))

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit> = Task.forResult(Unit)
    }
}
