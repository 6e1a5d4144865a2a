/*
 * Opens the report screen for a ReportTarget chosen in the photo viewer. It sends an implicit
 * intent limited to the app's own package, with the target as an extra, and starts it for a
 * result.
 */
package app.media.actions

import android.content.Intent
import com.telvero.android.service.media.ui.PhotoViewerActivity
import navargs.ReportTarget

/**
 * Handles report target action triggered by [PhotoViewerActivity]
 */
class PhotoReportHandler(
    private val activity: PhotoViewerActivity,
) : (ReportTarget) -> Unit {

    override fun invoke(reportTarget: ReportTarget) {
        activity.startActivityForResult(
            Intent("com.telvero.android.conversations.report.open").setPackage(activity.packageName)
                .putExtra("extra-report-type", reportTarget),
            100,
        )
    }
}
