package injection2

import api.BackendApi
import d70.a_2
import g70.e_2
import invite.ContactInvitationRepositoryImpl

/**
 * Builds a ContactInvitationRepositoryImpl over the BackendApi resolved from scope.
 */
val ContactRepositoryFactory: (e_2, a_2) -> Any = {
    scope,
    parameters -> ContactInvitationRepositoryImpl(
                backendApi = scope.a(null, BackendApi::class, null)
            )
}
