/*
 * Saves the print bitmap under the given filename through the save source. It then sends a success
 * or failure string resource on feelingEvents, depending on whether the result is
 * Resource.Success.
 */
package app.scorecard2

import android.graphics.Bitmap
import com.telvero.android.domain.Resource
import app.ui.send
import com.telvero.android.R

internal suspend fun ScorecardActivitiesViewModel.saveScorecardToDevice(printView: Bitmap, filename: String) {
    val captureSuccess = app.scorecard.ScorecardExportContinuation(scorecardUseCases.saveSource, printView, filename)()
        .let { it is Resource.Success }

    feelingEvents.send(
        if (captureSuccess) {
            R.string.photo_saved_success
        } else {
            R.string.photo_saved_failed
        }
    )
}
