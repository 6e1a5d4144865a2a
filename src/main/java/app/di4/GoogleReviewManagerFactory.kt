/*
 * Creates a GoogleReviewManager from three scope-resolved dependencies: remote config, auth
 * repository and shared storage.
 */
package app.di4

import app.review.GoogleReviewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [GoogleReviewManager].
 */
object GoogleReviewManagerFactory : Function2<Scope, ParametersHolder, GoogleReviewManager> {
    /**
     * Each scope.get() takes its type from the named constructor parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleReviewManager {
        return GoogleReviewManager(
            remoteConfig = scope.get(),
            authRepository = scope.get(),
            sharedStorage = scope.get(),
        )
    }
}
