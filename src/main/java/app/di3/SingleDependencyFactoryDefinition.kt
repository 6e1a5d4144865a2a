/*
 * Each invocation creates a fresh AlviVanInteractor. Its single scope lookup fails if
 * CurrencyRequestsInteractor is not registered.
 */
package app.di3

import app.alvivan.AlviVanInteractor
import app.wallet.CurrencyRequestsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AlviVanInteractor from the scope's CurrencyRequestsInteractor. Passed parameters
 * are ignored.
 */
object SingleDependencyFactoryDefinition :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, AlviVanInteractor> {
    /**
     * Unlike the other definitions shown in this package, this object is public rather than
     * internal.
     */
    override fun invoke(
        originalFactory: Scope,
        defs: ParametersHolder,
    ): AlviVanInteractor = AlviVanInteractor(
        dependencies = originalFactory.get<CurrencyRequestsInteractor>(),
    )
}
