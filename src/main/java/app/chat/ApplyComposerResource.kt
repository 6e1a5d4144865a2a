/*
 * Handles a resource by hiding the soft keyboard from the fragment's chat composer, then passing
 * the whole resource, of any type, to the fragment's showError.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.Resource
import app.util.ActivityUtils

internal class ApplyComposerResource(private val fragment: ChatFragment) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        val bindingOf = ChatFragment.bindingOf(fragment)
        with(bindingOf.chatComposer) {
            ActivityUtils.hideKeyboard(this)
        }
        fragment.showError(it)
    }
}
