/*
 * Creates a GetChildInteractor whose repository comes from the Koin scope.
 */
package app.di4

import domain.auth.interactor.GetChildInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [GetChildInteractor].
 */
object GetChildInteractorFactory : Function2<Scope, ParametersHolder, GetChildInteractor> {
    /**
     * The type for scope.get() is inferred from the repository parameter, and a missing definition
     * throws at resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetChildInteractor(
            repository = scope.get(),
        )
}
