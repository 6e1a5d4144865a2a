/*
 * Koin module that builds a new ScorecardInteractors bundle on each injection from five
 * collaborators constructed inline. ScorecardMapper takes no arguments, and the rest resolve their
 * dependencies by type.
 */
package app.di4

import org.koin.dsl.module
import app.scorecard.GetScorecardActivities
import app.scorecard.GetScorecardUserContext
import app.scorecard.ScorecardAnalyticsScope
import app.scorecard.ScorecardExporter
import app.scorecard.ScorecardInteractors
import scorecard.ScorecardMapper

val MessageSyncDefinition = module {
    factory {
        ScorecardInteractors(
            GetScorecardUserContext(get(), get()),
            GetScorecardActivities(get()),
            ScorecardMapper(),
            ScorecardExporter(get(), get()),
            ScorecardAnalyticsScope(get())
        )
    }
}
