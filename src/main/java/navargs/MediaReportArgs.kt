/*
 * Parcelable data carrying a user id, first name, adult flag and message id between screens.
 */
package navargs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaReportArgs(
    val userId: Int,
    val firstName: String,
    val isAdult: Boolean,
    val messageId: Int,
) : Parcelable
