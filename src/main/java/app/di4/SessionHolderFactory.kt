package app.di4

import app.wallet.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [RepositoryHolder].
 */
object SessionHolderFactory : Function2<Scope, ParametersHolder, RepositoryHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RepositoryHolder {
        // The session service is resolved from the scope, and creation fails if none is
        // registered.
        return RepositoryHolder(sessionService = scope.get())
    }
}
