/*
 * Sends a message report, with its type and free-text description, straight to the repository and
 * returns the repository's Resource unchanged without touching any other state.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ReportMessageType

class ReportMessageCoroutine(
    private val interactor: ReportMessageInteractor,
    private val messageId: Int,
    private val reportType: ReportMessageType,
    private val description: String
) {
    suspend operator fun invoke(): Resource<Unit> {
        return interactor.repository.reportMessage(
            messageId = messageId,
            reportType = reportType,
            description = description
        )
    }
}
