/*
 * Subscribes to the chat participant's connectivity status, but only when the current account has
 * showPresence set. Each status update is posted as a PresenceState.
 */
package app.chat

import app.presence.PresenceState
import app.socket.subscribe.ConnectivityStatusSubscriber
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectivityStatusCoroutine(private val vm: ChatViewModel) {
    suspend fun run(){
        // A non-success account result or a missing participant id skips the subscription
        // entirely.
        if ((vm.accountIdInteractor.getCurrentAccount(true) as? Resource.Success)?.value?.showPresence == true) {
            vm.conversationParticipant.value?.id?.let { participantId ->
                withContext(Dispatchers.IO) {
                    ConnectivityStatusSubscriber(participantId, vm.connectivityClient, true) { id, status ->
                        vm.presenceState.postValue(PresenceState(id, status))
                    }.subscribe()
                }
            }
        }
    }
}
