package account

import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the signed-in account last loaded, for the use cases that observe or update it; null
 * until an account is loaded.
 */
class AccountStateHolder {
    val account = MutableStateFlow<Account?>(null)
}
