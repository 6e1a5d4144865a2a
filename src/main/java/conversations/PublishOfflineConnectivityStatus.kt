/*
 * Forces a fresh account fetch and publishes its id, with showPresence defaulting to false, plus a
 * false flag.
 */
package conversations

import android.util.Log
import com.telvero.android.domain.Resource

class PublishOfflineConnectivityStatus(private val viewModel: ConversationsViewModel) {
    suspend fun publish() {
        // Only IllegalStateException is caught, and it sets showHintLive to false.
        // LiveData.setValue must run on the main thread. A failed account result publishes
        // nothing.
        try {
            when (val account = viewModel.accountRepository.getCurrentAccount(true)) {
                is Resource.Success -> {
                    viewModel.dispatcher.publish(account.value.id, account.value.showPresence ?: false, false)
                }

                else -> {}
            }
        } catch (e: IllegalStateException) {
            Log.e("TOKEN ERROR", "error fetching device or auth token", e)
            e.stackTrace
            viewModel.showHintLive.setValue(false)
        }
    }
}
