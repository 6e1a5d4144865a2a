/*
 * A callback for a failed resource: it shows the error on the fragment, then has the view model
 * retry loading.
 */
package app.chat

import com.telvero.android.conversations.chat.ChatFragment
import com.telvero.android.domain.Resource

class ChatResourceObserver(private val fragment: ChatFragment) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        fragment.showError(resource)
        fragment.viewModel.retryLoading()
    }
}
