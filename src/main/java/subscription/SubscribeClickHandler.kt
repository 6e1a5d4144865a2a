/*
 * Handles a click or dismissal by logging marketplace analytics when the view is a Button, then
 * leaves the screen by popping the back stack or finishing the host activity.
 */
package subscription

import android.view.View
import android.widget.Button
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.telvero.android.wallet.subscription.SubscriptionFragment
import kotlinx.coroutines.launch
import app.ui.StickerCategory

internal class SubscribeClickHandler(val fragment: SubscriptionFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        view?.takeIf { it is Button }?.apply {
            with(fragment.viewModel as SubscriptionViewModel) {
                viewModelScope.launch {
                    analytics.apply {
                        logMarketplaceViewOpen("success screen")
                        logMarketplaceStoreViewOpen(StickerCategory.COMPANION)
                    }
                }
            }
        }
        // Navigation runs on every call, even for a null or non-Button view, and only the
        // analytics depend on the view type.
        if(fragment.findNavController().popBackStack().not()) {
            fragment.requireActivity().finish()
        }
    }
}
