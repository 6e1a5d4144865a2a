/*
 * Turns download progress into fragment UI. While downloading it shows the controls and the
 * progress bar. On completion it either applies a cached filter or hands over the last downloaded
 * file path. Out-of-space and failed downloads show a dialog and hide the controls.
 */
package app.facefilter

import app.dialogs.showExclamationDialogDefault
import com.telvero.android.R
import com.telvero.android.domain.file.model.FileDownloadState

class DownloadStateHandler(private val fragment: AbstractFaceFilterFragment<*>) : (FileDownloadState) -> Unit {
    override operator fun invoke(state: FileDownloadState) {
        when (state) {
            is FileDownloadState.Downloading -> {
                fragment.setControlsVisible(true)
                fragment.binding!!.viewDownload.progressBar.progress = state.progress.toInt()
            }
            is FileDownloadState.Complete -> {
                // A non-empty second value in the last face filter selection picks a cached filter
                // as the camera target; this branch leaves the controls' visibility unchanged.
                if (fragment.getViewModel().lastFaceFilterSelection.second.isNotEmpty()) {
                    (fragment as AbstractFaceFilterFragment<Any>).getCameraController().setTarget(fragment.filterCache[fragment.getViewModel().lastFaceFilterSelection.second] as ValueHolder<Any>)
                } else {
                    val path = state.filePath
                    fragment.setControlsVisible(false)
                    // Only the last path is passed on; with an empty list nothing is saved, but
                    // the controls are still hidden.
                    if (path.isNotEmpty()) {
                        fragment.onVideoPathSaved(
                            path.last()
                        )
                    }
                }
            }
            is FileDownloadState.NotEnoughStorage -> {
                showExclamationDialogDefault(
                    fragment,
                    R.string.error_txt_oops,
                    R.string.error_file_download_no_space
                )
                fragment.setControlsVisible(false)
            }
            is FileDownloadState.Idle -> Unit
            is FileDownloadState.Failed -> {
                // The dialog's title and body come from the error carried in the state.
                showExclamationDialogDefault(
                    fragment,
                    state.error.titleResId,
                    state.error.bodyResId
                )
                fragment.setControlsVisible(false)
            }
        }
    }
}
