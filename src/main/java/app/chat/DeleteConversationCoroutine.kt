/*
 * Deletes a conversation on the IO dispatcher while the view model's isTyping flag is raised. On
 * success, it logs an analytics event with the user type, lowers the flag and sends the finish
 * event.
 */
package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.ui.sendEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteConversationCoroutine(val vm: ChatViewModel, private val conversationId: Int) {
    suspend fun run() {
        vm.isTyping.value = true
        // Any non-success result reloads the chat instead, and this method does not reset isTyping
        // on that path.
        when (withContext(Dispatchers.IO) { app.messaging3.DeleteConversationCoroutine(vm.navigation, conversationId)() }) {
            is Resource.Success -> {
                vm.analyticsInteractor.eventLogger.sendEventWithUserType(
                    AnalyticsEvent.CONVERSATION_DELETE,
                    AnalyticsParam.USER_TYPE,
                    vm.userType
                )
                vm.isTyping.value = false
                vm.finishEvent.sendEvent()
            }
            else -> vm.onInitialLoad()
        }
    }
}
