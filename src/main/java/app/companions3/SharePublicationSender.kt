/*
 * Shares one publication to several conversations and reports progress to the given collector as
 * SharePublicationState values. invoke emits Sending, then posts one OutgoingMessage per
 * conversation id and collects each postMessage flow through a SendResultCollector. That collector
 * shares a counter with invoke: each Success increments it, and each API or network error emits
 * its own Error at once. After the loop the count decides between Sent followed by Idle, or one
 * final Error.
 */
package app.companions3

import app.ui.model.ErrorMessage
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.SharePublicationState
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import errors.CodedException
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class SharePublicationSender(
    private val messageIds: List<String>,
    private val interactor: ShareRepositoryHolder,
    private val companionId: String,
    private val origin: String,
    private val threadId: Int
) {
    suspend operator fun invoke(collector: FlowCollector<SharePublicationState>) {
        collector.emit(SharePublicationState.Sending)
        // Counts successful sends over all ids; it is a shared reference so SendResultCollector
        // can increment it.
        val counter = Ref.IntRef()
        for (id in messageIds) {
            // The metadata is built from origin and companionId only, so it is identical for every
            // conversation.
            val contentMetadata = try {
                JSONObject().apply {
                    put("origin", origin)
                    put("companionId", companionId)
                }.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                // A JSON failure emits an Error but does not stop the loop, and the message is
                // still posted.
                collector.emit(
                    SharePublicationState.Error(
                        Exception(),
                        ErrorMessage(R.string.error_txt_oops, R.string.error_api_unknown)
                    )
                )
                ""
            }
            // Each id is parsed with toInt, so a non-numeric id throws NumberFormatException and
            // ends invoke.
            val message = OutgoingMessage(
                userPublicationID = threadId,
                type = MessageItem.Type.SHARED_PUBLICATION,
                metadata = contentMetadata,
                conversationID = id.toInt()
            )
            interactor.repository.postMessage(message)
                .collect(SendResultCollector(counter, collector))
        }
        // Example: three ids with two successes gives 2 != 3, so a final Error follows any
        // per-message errors and Idle is never emitted.
        if (counter.element == messageIds.size) {
            collector.emit(SharePublicationState.Sent)
        } else {
            collector.emit(
                SharePublicationState.Error(
                    CodedException(2),
                    ErrorMessage(R.string.error_txt_oops, R.string.error_api_unknown)
                )
            )
            return
        }
        collector.emit(SharePublicationState.Idle)
    }

    class SendResultCollector(
        private val counter: Ref.IntRef,
        private val collector: FlowCollector<SharePublicationState>
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value) {
                is Resource.Success -> counter.element++
                is Resource.ApiError -> collector.emit(
                    SharePublicationState.Error(Exception(), AppUtils.getErrorMessage(value))
                )
                is Resource.NetworkError -> collector.emit(
                    SharePublicationState.Error(Exception(), AppUtils.getErrorMessage(value))
                )
            }
        }
    }
}
