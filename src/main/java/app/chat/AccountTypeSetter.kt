/*
 * Passes an auth token type, as a callback, straight to the chat fragment's composer.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.auth.repository.model.AuthToken

class AccountTypeSetter(private val fragment: ChatFragment) : (AuthToken.Type) -> Unit {
    override fun invoke(type: AuthToken.Type) {
        fragment.binding.composer.setAccountType(type)
    }
}
