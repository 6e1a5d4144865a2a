/*
 * A no-argument callback that launches marking Blip onboarding as seen, then starts the call right
 * away without waiting for that coroutine.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.conversations.groupname.SetHasSeenBlipOnboardingCoroutine
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

class ChatRefreshAction(val fragment: ChatFragment) : () -> Unit {

    override fun invoke() {
        fragment.callViewModel.viewModelScope.launch { SetHasSeenBlipOnboardingCoroutine(fragment.callViewModel)() }
        fragment.startBlipCall()
    }
}
