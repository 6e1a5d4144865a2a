/*
 * Turns the Play review manager's task into a suspend call. requestReviewInfo starts the
 * review-flow request, suspends, and is resumed by a listener on the main thread with either
 * Success holding the ReviewInfo or an ApiError.
 */
package app.rating

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.telvero.android.domain.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleReviewRequester(private val manager: ReviewManager) {

    suspend fun requestReviewInfo(): Resource<ReviewInfo> =
        suspendCoroutine { continuation ->
            val task = manager.requestReviewFlow()
            // The listener holds the continuation and resumes it once per completion.
            // suspendCoroutine is not cancellable, so the caller waits until the task completes.
            val listener = ReviewTaskListener(continuation)
            task.addOnCompleteListener(
                TaskExecutors.MAIN_THREAD,
                listener
            )
        }

    private class ReviewTaskListener(
        private val continuation: Continuation<Resource<ReviewInfo>>
    ) : OnCompleteListener<ReviewInfo> {

        override fun onComplete(task: Task<ReviewInfo>) {
            if (task.isSuccessful) {
                val info = task.result
                val resource = Resource.Success(info)
                continuation.resume(resource)
            } else {
                // A failed task maps to a fixed code and message; the task's exception is not
                // carried into the result.
                val failure = Resource.ApiError<ReviewInfo>(
                    code = 400,
                    message = "Google review flow request failed"
                )
                continuation.resume(failure)
            }
        }
    }
}
