/*
 * Bundles thirteen collaborators into one holder so they can be passed as a single argument. Every
 * property is a read-only constructor val with no default, so all of them must be supplied when it
 * is built. It adds no behavior of its own.
 */
package app.companions3

import app.companion.CompanionFollowAction
import app.messaging3.ConversationSubscriptions
import app.scorecard.ScorecardAnalyticsScope
import app.scorecard.ScorecardButtonDependencies
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor

class CompanionsDependencies(
    val repository: GetPublicationsInteractor,
    val userContextStore: SelectPublicationOptionInteractor,
    val timestampStore: PublicationListBuilder,
    val sessionStore: MarkCompanionAsReadInteractor,
    val connectivityMonitor: ScorecardButtonDependencies,
    val logger: ScorecardAnalyticsScope,
    val analytics: GetAuthTokenInteractor,
    val scheduler: GetCurrentAccountInteractor,
    val preferences: GetScheduledPublicationsInteractor,
    val clock: MuteCompanionInteractor,
    val dispatcher: CompanionFollowAction,
    val context: ConversationSubscriptions,
    val config: ShareRepositoryHolder
)
