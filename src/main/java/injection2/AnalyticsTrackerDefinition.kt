/*
 * Koin definition that builds AnalyticsTracker from two dependencies resolved by type from the
 * scope, and it ignores parameters.
 */
package injection2

import app.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val analyticsTrackerDefinition : (Scope, ParametersHolder) -> AnalyticsTracker = {
    scope, _ ->
    AnalyticsTracker(scope.get(), scope.get())
}
