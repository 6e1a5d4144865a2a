package account

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import domain.auth.interactor.GetCurrentAccountInteractor

/**
 * Returns the signed-in account as stored, without asking the server again.
 */
class GetAccountUseCase(private val interactor: GetCurrentAccountInteractor) {
    suspend operator fun invoke(): Resource<Account> = interactor.getCurrentAccount(false)
}
