/*
 * Applies a new PIN to the current profile through AccountUpdateViewModel, choosing the adult or
 * child update from the profile type's ordinal.
 */
package app.signup.nav

import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile

class UpdatePinLambda(
    private val pin: Int?,
    private val pinViewModel: AccountUpdateViewModel
) {

    suspend operator fun invoke() {
        // A null pin means there is nothing to change, so no update is sent.
        if (pin == null) {
            return
        }
        val profile: ContactProfile = pinViewModel.userProfile
        // Profile type ordinal 0 is an adult account, 2 a kid account
        when (profile.type.ordinal) {
            0 -> {
                pinViewModel.updateAdultAccount(
                    AdultAccountUpdates(pin = pin)
                )
            }
            2 -> {
                pinViewModel.updateChildAccount(
                    ChildAccountUpdates(pin = pin)
                )
            }
            else -> throw IllegalArgumentException("Only adult or kid account pin can be changed")
        }
    }

}
