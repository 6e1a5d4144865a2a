/*
 * Reloads GIF categories for the chat view model when a refresh is requested.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.telvero.android.conversations.chat.ChatFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatRefreshCallback(private val chatFragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val chatFragment = chatFragment
        chatFragment.viewModel.let { viewModel ->
            val viewModelCoroutineScope: CoroutineScope = viewModel.viewModelScope
            viewModelCoroutineScope.launch {
                // A new loader is built on each refresh inside viewModelScope, so the load stops
                // if the view model is cleared.
                GifCategoriesLoader(
                    viewModel = viewModel
                ).load()
            }
        }
    }
}
