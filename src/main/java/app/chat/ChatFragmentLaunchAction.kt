/*
 * Starts SetUserHasSeenLongClickTutorialCoroutine in the fragment's callViewModel viewModelScope,
 * so the work is cancelled when that view model is cleared.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.conversations.groupname.SetUserHasSeenLongClickTutorialCoroutine
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

internal class ChatFragmentLaunchAction(
    private val fragment: ChatFragment,
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.callViewModel
        viewModel.viewModelScope.launch {
            SetUserHasSeenLongClickTutorialCoroutine(viewModel)()
        }
    }
}
