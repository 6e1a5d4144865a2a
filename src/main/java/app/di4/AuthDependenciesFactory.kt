package app.di4

import app.auth2.AuthRepository
import app.messaging3.FirebaseTokenProvider
import domain.auth.interactor.AuthDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [AuthDependencies], bundling the four
 * auth collaborators into a single dependency object.
 */
object AuthDependenciesFactory :
    Function2<Scope, ParametersHolder, AuthDependencies> {
    /**
     * AuthRepository and FirebaseTokenProvider are named explicitly, while the other two types
     * come from the constructor's parameters. A missing definition fails the whole bundle.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthDependencies =
        AuthDependencies(
            authRepository = scope.get<AuthRepository>(),
            messagesRepository = scope.get(),
            saveAuthToken = scope.get(),
            firebaseTokenProvider = scope.get<FirebaseTokenProvider>(),
        )
}
