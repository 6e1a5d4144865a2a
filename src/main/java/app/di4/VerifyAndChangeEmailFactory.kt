/*
 * Creates a VerifyAndChangeEmailInteractor from four scope-resolved dependencies: token store,
 * repository, device info and progress.
 */
package app.di4

import domain.auth.interactor.VerifyAndChangeEmailInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [VerifyAndChangeEmailInteractor].
 */
object VerifyAndChangeEmailFactory : Function2<Scope, ParametersHolder, VerifyAndChangeEmailInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerifyAndChangeEmailInteractor {
        // Each scope.get() infers its type from the named parameter it fills, so all four need
        // registered definitions or resolution throws.
        return VerifyAndChangeEmailInteractor(
            tokenStore = scope.get(),
            repository = scope.get(),
            deviceInfo = scope.get(),
            progress = scope.get(),
        )
    }
}
