/*
 * Callback that, on a Resource.Success, publishes VideoMerged with the file and video information
 * to the view model's state. Any other result is dropped without notice.
 */
package app.media.review

import app.editor.events.MediaResult
import app.video.VideoInformation
import com.telvero.android.domain.Resource
import java.io.File

internal class ResourceSavedCallback(
    private val viewModel: MediaReviewerViewModel,
    private val file: File,
    private val videoInfo: VideoInformation
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        if (resource is Resource.Success<*>) {
            viewModel.stateLiveData.value = MediaResult.VideoMerged(file, videoInfo)
        }
    }
}
