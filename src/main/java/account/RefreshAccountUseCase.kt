package account

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import domain.auth.interactor.GetCurrentAccountInteractor

/**
 * Loads the signed-in account again from the server.
 */
class RefreshAccountUseCase(private val interactor: GetCurrentAccountInteractor) {
    suspend operator fun invoke(): Resource<Account> = interactor.getCurrentAccount(true)
}
