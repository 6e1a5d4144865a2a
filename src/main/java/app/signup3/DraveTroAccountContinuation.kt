/*
 * Links a dummy account to a new child account. After a successful link, it clears the dummy token
 * if the stored code matches, refreshes the unread state and emits on the session flow. A failure
 * is returned untouched.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.NewChildAccount

class DraveTroAccountContinuation(
    private val interactor: DraveTroAccount,
    private val dummyId: String,
    private val account: NewChildAccount,
) {
    suspend operator fun invoke(): Resource<ChildAccount> {
        val linkChildDummyApiResponse = interactor.api.draveTroAccount(dummyId, account)
        return if (linkChildDummyApiResponse is Resource.Success) {
            interactor.clearDummyDataIfNeeded(dummyId)
            interactor.session.getUnreadState(true)
            interactor.broadcaster.observeSession().emit(Unit)
            linkChildDummyApiResponse
        } else {
            linkChildDummyApiResponse
        }
    }
}
