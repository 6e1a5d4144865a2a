package app.di4

import app.auth2.AuthRepository
import app.messaging3.FirebaseTokenProvider
import domain.auth.interactor.AdultOrChildToFamilyToken
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [AdultOrChildToFamilyToken], bundling the four
 * auth collaborators into a single dependency object.
 */
object AuthDependenciesFactory :
    Function2<Scope, ParametersHolder, AdultOrChildToFamilyToken> {
    /**
     * AuthRepository and FirebaseTokenProvider are named explicitly, while the other two types
     * come from the constructor's parameters. A missing definition fails the whole bundle.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdultOrChildToFamilyToken =
        AdultOrChildToFamilyToken(
            api = scope.get<AuthRepository>(),
            pinStore = scope.get(),
            tokenStore = scope.get(),
            cleanup = scope.get<FirebaseTokenProvider>(),
        )
}
