package injection2

import api.BackendApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import invite.ContactInvitationRepositoryImpl

/**
 * Builds a ContactInvitationRepositoryImpl over the BackendApi resolved from scope.
 */
val ContactRepositoryFactory: (Scope, ParametersHolder) -> ContactInvitationRepositoryImpl = {
    scope,
    parameters -> ContactInvitationRepositoryImpl(
                backendApi = scope.get(BackendApi::class, null)
            )
}
