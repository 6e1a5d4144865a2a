package app.chat

import androidx.emoji2.text.i_2
import app.messaging3.BanMessageTask
import navargs.ReportTarget

/**
 * Only message reports are acted on; every other ReportTarget returns without doing anything.
 */
internal suspend fun reviewReport(state: ReportTarget, vm: ChatViewModel) {
    when (state) {
        is ReportTarget.MessageTarget -> {
            val repository = vm.chatInteractor
            // The ban task runs on the repository's own dispatcher.
            i_2.L(
                repository.dispatcher,
                BanMessageTask(repository, state.messageId, vm.messages::k, null)
            )
        }
        else -> Unit
    }
}
