/*
 * For a reported message, runs BanMessageTask on the chat interactor's dispatcher and hands it
 * messages::setValue as its callback. Any other report target does nothing.
 */
package app.chat

import kotlinx.coroutines.withContext
import app.messaging3.BanMessageTask
import navargs.ReportTarget

internal suspend fun reviewReport(state: ReportTarget, vm: ChatViewModel) {
    when (state) {
        is ReportTarget.Message -> {
            val repository = vm.chatInteractor
            withContext(repository.dispatcher) {
                BanMessageTask(repository, state.messageId, vm.messages::setValue)()
            }
        }
        else -> Unit
    }
}
