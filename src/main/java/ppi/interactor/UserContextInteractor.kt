package ppi.interactor

import usercontext.UserContextRemoteSource

/**
 * Exposes the remote source that the seen checks and setters use for one context.
 */
class UserContextInteractor(
    val userContextRepository: UserContextRemoteSource
)
