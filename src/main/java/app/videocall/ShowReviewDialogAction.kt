package app.videocall

import com.telvero.android.domain.rating.model.ReviewRequestState
import com.telvero.android.video_calls.ui.RatingViewActivity

import tasks.CompleteListenerEntry
import tasks.ListenerExecutors

class ShowReviewDialogAction(
    private val activity: RatingViewActivity,
    private val state: ReviewRequestState
) : () -> Unit {
    override fun invoke() {
        // The state must be Success or this cast throws; ReviewRequestStateHandler passes it from
        // its Success branch.
        val task = activity.reviewClient.value.startReviewFlow(activity, (state as ReviewRequestState.Success).reviewInfo)
        val executor = ListenerExecutors.defaultExecutor
        // queue the completion listener on the task, then let the task notify its listeners
        task.listeners.add(CompleteListenerEntry(executor, ReviewCompletedAction(activity)))
        task.notifyListeners()
    }
}
