/*
 * Ignores what the resource holds: for any resource it closes every tray on the chat composer,
 * then puts the composer's emojis view back into its loading state.
 */
package app.chat

import com.telvero.android.R
import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.domain.Resource

internal class ResetComposerEmojis(private val fragment: ChatFragment) : (Resource<*>) -> Unit{
    override fun invoke(it: Resource<*>) {
        val bindingOf = ChatFragment.bindingOf(fragment)
        with(bindingOf.chatComposer) {
            hideAllTrays()
            (findViewById<EmojisView>(R.id.emojis_view) as EmojisView).startLoading()
        }
    }
}
