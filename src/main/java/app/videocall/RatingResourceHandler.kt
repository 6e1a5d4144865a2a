/*
 * Every Resource passed in is turned by getErrorMessage into a title and body, which are shown in
 * an exclamation dialog with no callback on the RatingViewActivity.
 */
package app.videocall

import app.dialogs.showExclamationDialogNoCallback
import app.util2.getErrorMessage
import com.telvero.android.domain.Resource
import com.telvero.android.video_calls.ui.RatingViewActivity

class RatingResourceHandler(private val activity: RatingViewActivity) :
    Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        val errorMessage = resource.getErrorMessage()
        activity.showExclamationDialogNoCallback(errorMessage.title, errorMessage.body)
    }
}
