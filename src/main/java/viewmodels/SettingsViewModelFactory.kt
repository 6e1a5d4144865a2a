/*
 * A Koin factory that builds an AccountUpdateViewModel from two repositories fetched out of the
 * scope by type; the parameters holder is accepted only to fit the Function2 shape.
 */
package viewmodels

import app.signup.nav.AccountUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory :
    Function2<Scope, ParametersHolder, app.signup.nav.AccountUpdateViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): app.signup.nav.AccountUpdateViewModel =
        AccountUpdateViewModel(
            accountRepository = scope.get(),
            childAccountRepository = scope.get()
        )
}
