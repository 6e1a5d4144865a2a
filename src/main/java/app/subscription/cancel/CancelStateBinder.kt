/*
 * Renders a subscription-info load state onto the views of the cancellation confirmation fragment.
 * While Loading, only the loader shows; any other state shows the content views. On Success, the
 * platform decides the settings button, the instructions text and the click handlers. An Error
 * shows an exclamation dialog built from the error's title and body resources.
 */
package app.subscription.cancel

import androidx.core.view.isVisible
import com.telvero.android.R
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.domain.common.model.LoadableState.Error
import com.telvero.android.domain.common.model.LoadableState.Loading
import com.telvero.android.domain.common.model.LoadableState.Success
import com.telvero.android.domain.wallet.model.SubscriptionPlatform.AMAZON
import com.telvero.android.domain.wallet.model.SubscriptionPlatform.ANDROID
import com.telvero.android.domain.wallet.model.SubscriptionPlatform.IOS
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo
import com.telvero.android.wallet.subscription.cancellation.confirmation.ConfirmSubscriptionCancellationFragment
import app.dialogs.showExclamationDialogDefault

class CancelStateBinder(private val fragment: ConfirmSubscriptionCancellationFragment) : (LoadableState<UserSubscriptionInfo>) -> Unit {

    override fun invoke(state: LoadableState<UserSubscriptionInfo>): Unit = with(fragment) {
        // Visibility is set for every state first, and the Success branch then narrows
        // btnGoToSettings further.
        binding.loader.isVisible = state is Loading
        binding.icRedPanda.isVisible = state !is Loading
        binding.btnGoToSettings.isVisible = state !is Loading
        binding.txtSadToSee.isVisible = state !is Loading
        binding.txtInstructions.isVisible = state !is Loading

        when (state) {
            is Success -> {
                val info = state.data

                binding.btnContinue.setOnClickListener { requireActivity().finish() }

                binding.btnGoToSettings.setOnClickListener { info.platform?.startSubscriptionManagement(requireContext()) }
                // Only ANDROID subscriptions keep the button visible, even though the listener is
                // set for every platform.
                binding.btnGoToSettings.isVisible = info.platform == ANDROID

                // For IOS and AMAZON, the wrong-device string is formatted with the device name; a
                // null or any other platform clears the text.
                binding.txtInstructions.text = when (info.platform) {
                    ANDROID -> getString(R.string.cancel_subscription_instructions)

                    IOS -> getString(R.string.cancel_subscription_wrong_device)
                        .format(getString(R.string.device_ios))
                    AMAZON -> getString(R.string.cancel_subscription_wrong_device)
                        .format(getString(R.string.device_amazon))
                    else -> ""
                }
            }
            is Error -> showExclamationDialogDefault(state.errorMessage.titleResId, state.errorMessage.bodyResId)
            else -> {}

        }
    }

}
