/*
 * Holds the remote source that the seen-flag classes read and write.
 */
package ppi.interactor

import app.remote.TelveroRemoteSource

class UserContextInteractor(
    val userContextRepository: TelveroRemoteSource
)
