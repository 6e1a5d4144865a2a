/*
 * Sends child account updates through the sign-up repository and syncs contacts through the
 * messages repository only when that succeeds.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccountUpdates

class UpdateChildAccountContinuation(private val interactor: UpdateCurrentChildAccount, private val updates: ChildAccountUpdates) {

    suspend operator fun invoke(): Resource<*> {
        // The update result is returned unchanged, whatever the contact sync does.
        return interactor.accountApi.updateChildAccount(updates).also { result ->
            if (result is Resource.Success) {
                interactor.dummyApi.syncContacts()
            }
        }
    }

}
