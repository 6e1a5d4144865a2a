/*
 * Creates a CurrencyRepositoryHolder, filling its single repository argument from the Koin scope.
 */
package app.di4

import app.wallet.CurrencyRepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [CurrencyRepositoryHolder].
 */
object CurrencyRepositoryHolderFactory : Function2<Scope, ParametersHolder, CurrencyRepositoryHolder> {
    /**
     * The return type is inferred from the constructor call, and the parameters holder is not
     * read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CurrencyRepositoryHolder(
            repository = scope.get(),
        )
}
