/*
 * Sealed parcelable naming what a report is about, either a user or a message, with both variants
 * carrying the same four fields.
 */
package navargs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ReportTarget : Parcelable {
    abstract val userId: Int
    abstract val messageId: Int
    abstract val firstName: String
    abstract val isAdult: Boolean

    @Parcelize
    data class User(
        override val userId: Int,
        override val messageId: Int,
        override val firstName: String,
        override val isAdult: Boolean,
    ) : ReportTarget()

    /**
     * messageId comes before userId here, the reverse of User, so positional constructor calls
     * must follow each variant's own order.
     */
    @Parcelize
    data class Message(
        override val messageId: Int,
        override val userId: Int,
        override val firstName: String,
        override val isAdult: Boolean,
    ) : ReportTarget()
}
