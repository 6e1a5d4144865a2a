/*
 * Sends an outgoing message through the repository's storage for a flow. It emits the result as a
 * Resource, turning the stored response into a model only on success.
 */
package app.companions

import app.util2.AppUtils
import com.telvero.android.data.messaging.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.flow.FlowCollector

// Body of the flow built by CompanionsRepositoryImpl.sharePublicationItem: stores the message and emits it.
internal class SharePublicationContinuation(
    private val repository: CompanionsRepositoryImpl,
    private val outgoingMessage: OutgoingMessage,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<*>>,
    ) {
        collector.emit(
            AppUtils.executeRequest {
                // The domain message is turned into its entity form before it is stored and sent.
                repository.storage.sendMessage(message = outgoingMessage.toEntity())
            }.mapSuccess { it.toModel() }
        )
    }
}
