/*
 * Handles a resolved chat id on the chat fragment. It stores the id, wires the dismiss and
 * navigate events to observers bound to that id, and then starts onboarding or selection work in
 * the call view model's scope.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.conversations.groupname.CheckHasSeenBlipOnboardingCoroutine
import app.conversations.groupname.TutorialCheckerStartJob
import base.observeInFragment
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

class ChatIdObserver(private val vm: ChatFragment) : (Int) -> Unit {
    override fun invoke(chatId: Int) {
        vm.chatId = chatId
        vm.callViewModel.dismissEvent.observeInFragment(vm, BlipTutorialObserver(vm, chatId))
        vm.callViewModel.navigateEvent.observeInFragment(vm, ScrollToPositionAction(vm, chatId))

        // One-on-one chats run the blip onboarding check, while other chats select the chat id
        // instead. The tutorial check below runs in both cases.
        if (vm.chatArgs.conversation.isOneOnOne) {
            vm.callViewModel.viewModelScope.launch{ CheckHasSeenBlipOnboardingCoroutine(vm.callViewModel)() }
        } else {
            vm.callViewModel.selectItem(chatId)
        }
        vm.callViewModel.viewModelScope.launch { TutorialCheckerStartJob(vm.callViewModel, vm.chatArgs.conversation)() }
    }
}
