/*
 * Opens the report screen for a ReportTarget chosen in the video player. It sends an implicit
 * intent limited to the app's own package, with the target as an extra, and starts it for a
 * result.
 */
package app.media.actions

import android.content.Intent
import com.telvero.android.service.media.ui.VideoPlayerActivity
import navargs.ReportTarget

/**
 * Handles report target action triggered by [VideoPlayerActivity]
 */
class VideoReportHandler(
    private val activity: VideoPlayerActivity,
) : (ReportTarget) -> Unit {

    override fun invoke(reportTarget: ReportTarget) {
        activity.startActivityForResult(
            Intent("com.telvero.android.conversations.report.open").setPackage(activity.packageName)
                .putExtra("extra-report-type", reportTarget),
            100,
        )
    }
}
