package account

import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the account held in [AccountStateHolder].
 */
class ObserveAccountUseCase(private val holder: AccountStateHolder) {
    operator fun invoke(): StateFlow<Account?> = holder.account
}
