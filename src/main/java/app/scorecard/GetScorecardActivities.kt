/*
 * Holds the scorecard context provider that ScorecardActivitiesContinuation reads from.
 */
package app.scorecard

import scorecard.ScorecardContextProvider

class GetScorecardActivities(internal val activityRepository: ScorecardContextProvider)
