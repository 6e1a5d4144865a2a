package app.scorecard

/**
 * Only bundles the scorecard sources and analytics scope, with no logic.
 */
class ScorecardInteractors(
    val scorecardContext: GetScorecardUserContext,
    val buttonSource: GetScorecardActivities,
    val userActivitySource: UserActivitySource,
    val saveSource: ScorecardExporter,
    val analyticsScope : ScorecardAnalyticsScope
)
