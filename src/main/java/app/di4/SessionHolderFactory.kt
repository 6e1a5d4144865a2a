/*
 * Creates a RepositoryHolderZ with its repository resolved from the Koin scope.
 */
package app.di4

import app.wallet.RepositoryHolderZ
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [RepositoryHolderZ].
 */
object SessionHolderFactory : Function2<Scope, ParametersHolder, RepositoryHolderZ> {
    /**
     * The parameters holder is unused, and each invoke returns a new holder.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RepositoryHolderZ {
        return RepositoryHolderZ(repository = scope.get())
    }
}
