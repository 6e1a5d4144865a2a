package app.di4

import app.wallet.CurrencyRequestsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [CurrencyRequestsInteractor], which takes
 * the wallet service and the payload parser.
 */
object CurrencyRequestsInteractorFactory : Function2<Scope, ParametersHolder, CurrencyRequestsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CurrencyRequestsInteractor {
        // The currencyInteractor argument receives whatever the scope holds for that parameter
        // type, and the payload parser is resolved alongside it.
        return CurrencyRequestsInteractor(
            repository = scope.get(),
            thumbnailMapper = scope.get(),
        )
    }
}
