/*
 * When invoked, resets the view model's user state to the empty banner state.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment

class ViewModelEventDispatcher(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.getViewModel().userStateLiveData.value = BannerState.Empty
    }
}
