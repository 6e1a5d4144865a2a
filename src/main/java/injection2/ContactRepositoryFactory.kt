package injection2

import api.TelveroApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import invite.ContactInvitationRepositoryImpl

/**
 * Builds a ContactInvitationRepositoryImpl over the TelveroApi resolved from scope.
 */
val ContactRepositoryFactory: (Scope, ParametersHolder) -> ContactInvitationRepositoryImpl = {
    scope,
    parameters -> ContactInvitationRepositoryImpl(
                remoteDataSource = scope.get(TelveroApi::class, null)
            )
}
