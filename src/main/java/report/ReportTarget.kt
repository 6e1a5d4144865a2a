/*
 * A sealed set of report choices: a user or a message target, each with Child and Adult variants
 * that carry the report type.
 */
package report

import com.telvero.android.domain.messaging.model.ReportMessageType
import com.telvero.android.domain.messaging.model.ReportUserType
import java.util.UUID

sealed class ReportTarget {

    // Random per-instance key
    val uniqueKey: Int = UUID.randomUUID().toString().hashCode()

    sealed class UserTarget : ReportTarget() {
        // Callers can read type from any UserTarget without checking whether it is Child or Adult.
        abstract val type: ReportUserType
        data class Child(override val type: ReportUserType) : UserTarget()
        data class Adult(override val type: ReportUserType) : UserTarget()
    }

    sealed class MessageTarget : ReportTarget() {
        abstract val type: ReportMessageType

        data class Child(override val type: ReportMessageType) : MessageTarget()
        data class Adult(override val type: ReportMessageType) : MessageTarget()
    }
}
