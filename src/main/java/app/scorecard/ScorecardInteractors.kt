/*
 * Bundles the scorecard context, activity, mapper, export and analytics dependencies into one
 * holder.
 */
package app.scorecard

import scorecard.ScorecardMapper

class ScorecardInteractors(
    val scorecardContext: GetScorecardUserContext,
    val buttonSource: GetScorecardActivities,
    val userActivitySource: ScorecardMapper,
    val saveSource: ScorecardExporter,
    val analyticsScope : ScorecardAnalyticsScope
)
