/*
 * A no-argument callback that starts a games refresh job in the menu view model's coroutine scope
 * and returns without waiting for it.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

class RefreshChatAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val menuVM = fragment.menuViewModel
        menuVM.viewModelScope.launch {
            val gamesJob = GamesRefreshJob(menuVM)
            gamesJob.run()
        }
    }
}
