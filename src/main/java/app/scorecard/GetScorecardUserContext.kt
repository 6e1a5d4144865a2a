/*
 * Holds the remote user-context source and payload codec that the completed-activities
 * continuations use.
 */
package app.scorecard

import app.remote.TelveroRemoteSource

class GetScorecardUserContext(internal val userContextRepository: TelveroRemoteSource,
                              internal val payloadCodec: UserActivityPayloadHolder)
