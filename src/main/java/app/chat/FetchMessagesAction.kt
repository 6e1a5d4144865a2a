/*
 * Starts loadCarouselStickers for the fragment's chat view model inside that view model's
 * coroutine scope and does not wait for it to finish.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.launch

class FetchMessagesAction(private val vm: ChatFragment) : () -> Unit {
    override fun invoke() {
        with(vm.viewModel) {
            viewModelScope.launch{loadCarouselStickers(this@with)}
        }
    }
}
