/*
 * Groups the context source and the payload holder that the button active check reads.
 */
package app.scorecard

import scorecard.ScorecardContextProvider

class ScorecardButtonDependencies(
    val contextSource: ScorecardContextProvider,
    val payloadReader: ButtonPayloadHolder
)
