/*
 * Merges a dummy account into the child with childId and emits on the session flow only when the
 * merge succeeds. In either case the repository result is returned as is.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount

class MergeDummyAccountContinuation(
    private val interactor: MergeDummyAccount,
    private val dummyId: String,
    private val childId: Int,
) {
    suspend operator fun invoke(): Resource<ChildAccount> {
        val response = interactor.api.mergeDummyAccount(dummyId, childId)

        return if (response is Resource.Success) {
            interactor.broadcaster.observeSession().emit(Unit)
            response
        } else {
            response
        }
    }
}
