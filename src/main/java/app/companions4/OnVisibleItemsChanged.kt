/*
 * Reacts to a change in the visible list items by reporting the last publication position to the
 * view model and storing the ads flag on it.
 */
package app.companions4

import android.view.View
import com.telvero.android.conversations.companions.CompanionFragment

class OnVisibleItemsChanged(private val fragment: CompanionFragment) :
    (@kotlin.ParameterName(name = "lastPublicationPosition") Int, @kotlin.ParameterName(
        name = "adsInitialized",
    ) Boolean, @kotlin.ParameterName(
        name = "scrolledToBottom",
    ) Boolean) -> Unit {
    override fun invoke(
        lastPublicationPosition: Int,
        adsInitialized: Boolean,
        scrolledToBottom: Boolean,
    ) {

        fragment.viewModel.onPublicationClicked(lastPublicationPosition)
        (fragment.viewModel as CompanionViewModel).isInitialized = adsInitialized
        // The new-messages image is only hidden here, and a false scrolledToBottom leaves its
        // visibility unchanged.
        if (scrolledToBottom) {
            fragment.binding.imgNewMessages.visibility = View.GONE
        }
    }

}
