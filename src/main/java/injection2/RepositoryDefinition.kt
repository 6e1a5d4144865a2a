/*
 * Koin definition that builds CurrencyRepositoryImpl from two dependencies resolved by type from
 * the scope.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wallet.currency.CurrencyRepositoryImpl

val repositoryDefinition : (Scope, ParametersHolder) -> CurrencyRepositoryImpl = {
    scope, _ ->
    CurrencyRepositoryImpl(scope.get(), scope.get())
}
