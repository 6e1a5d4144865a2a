/*
 * Creates SaveDummyAuthToken with its authRepository resolved from the Koin scope.
 */
package app.di4

import domain.auth.interactor.SaveDummyAuthToken
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [SaveDummyAuthToken].
 */
object SaveDummyAuthTokenFactory
    : Function2<Scope, ParametersHolder, SaveDummyAuthToken> {

    // Declared as an operator so the object can be called like a function; the parameters holder
    // is unused.
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SaveDummyAuthToken =
        SaveDummyAuthToken(
            authRepository = scope.get(),
        )

}
