package account

import com.telvero.android.domain.auth.repository.model.Account

/**
 * Puts a newly loaded account into [AccountStateHolder], so that its observers see it.
 */
class UpdateAccountUseCase(private val holder: AccountStateHolder) {
    operator fun invoke(account: Account) {
        holder.account.value = account
    }
}
