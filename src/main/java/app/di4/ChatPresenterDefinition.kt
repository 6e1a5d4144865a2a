/*
 * Koin module that builds a new CompanionsDependencies bundle on every injection from thirteen
 * collaborators constructed inline. Most of them take dependencies resolved by type, while the
 * publication list builder receives localized strings read from application resources.
 */
package app.di4

import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.R
import app.companion.CompanionFollowAction
import app.companions3.CompanionsDependencies
import app.companions3.GetPublicationsInteractor
import app.companions3.GetScheduledPublicationsInteractor
import app.companions3.MarkCompanionAsReadInteractor
import app.companions3.MuteCompanionInteractor
import app.companions3.PublicationListBuilder
import app.companions3.SelectPublicationOptionInteractor
import app.companions3.ShareRepositoryHolder
import app.messaging3.ConversationSubscriptions
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import app.scorecard.ScorecardAnalyticsScope
import app.scorecard.ScorecardButtonDependencies

val ChatPresenterDefinition = module {
    // A factory rather than a single, so each injection reads the string resources again and gets
    // its own interactor instances instead of sharing them.
    factory {
        // Arguments are positional; CompanionFollowAction gets 1 here and 0 in ChatListDefinition,
        // so the same class is set up differently in each module.
        CompanionsDependencies(
            GetPublicationsInteractor(get()),
            SelectPublicationOptionInteractor(get()),
            PublicationListBuilder(
                androidApplication().getString(R.string.chat_date_today),
                androidApplication().getString(R.string.chat_date_yesterday),
                androidApplication().getString(R.string.chat_unsupported_message)
            ),
            MarkCompanionAsReadInteractor(get()),
            ScorecardButtonDependencies(get(), get()),
            ScorecardAnalyticsScope(get()),
            GetAuthTokenInteractor(get()),
            GetCurrentAccountInteractor(get(), get(), get(), get()),
            GetScheduledPublicationsInteractor(get()),
            MuteCompanionInteractor(get()),
            CompanionFollowAction(get(), get(), 1),
            ConversationSubscriptions(get()),
            ShareRepositoryHolder(get())
        )
    }
}
