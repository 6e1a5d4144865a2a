/*
 * Shows an exclamation dialog on the feedback screen for a given resource.
 * AppUtils.getErrorMessage derives the dialog's title and body resource ids from that resource.
 */
package app.videocall

import com.telvero.android.domain.Resource
import com.telvero.android.video_calls.ui.FeedbackActivity

import app.dialogs.showExclamationDialogNoCallback
import app.util2.AppUtils

class FeedbackResourceHandler(
    private val activity: FeedbackActivity
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val resources = AppUtils.getErrorMessage(resource)
        activity.showExclamationDialogNoCallback(
            resources.titleResId,
            resources.bodyResId
        )
    }
}
