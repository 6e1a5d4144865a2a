/*
 * Forwards a user report with its type and description to the repository and returns the
 * repository's result unchanged.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.ReportUserType

class ReportUserCoroutine(
    private val interactor: ReportUserInteractor,
    private val userId: Int,
    private val conversationId: Int,
    private val reportType: ReportUserType,
    private val description: String
) {
    suspend operator fun invoke(): Resource<Unit> {
        // The conversation id is passed in the reportTypeId argument.
        return interactor.repository.reportUser(
            userId = userId,
            reportTypeId = conversationId,
            reportType = reportType,
            description = description
        )
    }
}
