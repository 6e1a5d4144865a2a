/*
 * Shows a Sendable item's state in an optional time view. The checks run in order: the sending
 * text, then the failed text, then the item's time, so sending wins when both flags are set.
 */
package chat.holders

import android.widget.TextView
import app.util2.toColorInt
import com.telvero.android.domain.messaging.model.Sendable
import wallpaper3.WallpaperTheme

interface StatusTextHolder {
    val timeView: TextView?
    val sendingText: String
    val failedText: String

    fun bindStatus(item: Sendable, theme: WallpaperTheme) {
        timeView?.text = if (item.isSending) {
            sendingText
        } else if (item.isFailed) {
            failedText
        } else {
            item.time
        }

        // Only a failed item that is not also sending gets the failure color; every other case
        // uses the timestamp color.
        val timeColor = if (item.isSending) {
            theme.timestampColor.toColorInt()
        } else if (item.isFailed) {
            theme.failureToSendStatusColor.toColorInt()
        } else {
            theme.timestampColor.toColorInt()
        }
        timeView?.setTextColor(timeColor)
    }
}
