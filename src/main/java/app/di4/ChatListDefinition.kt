package app.di4

import analytics2.PathStoreAnalytics
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import app.companion.CompanionByIdAction
import app.companion.CompanionFollowAction
import app.companion.NotificationsDependencies
import app.companion.PathStoreInteractors
import app.conversations.household.HouseholdRepository
import app.messaging.MessagingService
import org.koin.dsl.module
import app.pathstore.PathStoreApi
import appsupport.TaggedDelegate

val ChatListDefinition = module {
    factory {
        // Arguments are positional. The three CompanionByIdAction instances differ only by literal
        // (1, 2, 0), so reordering them moves them between slots. The explicit type arguments make
        // the two HouseholdRepository instances wrap PathStoreApi and MessagingService
        // respectively.
        PathStoreInteractors(
            TaggedDelegate(get()),
            HouseholdRepository(get<PathStoreApi>()),
            GetAuthTokenInteractor(get()),
            CompanionByIdAction(get(), 1),
            CompanionFollowAction(get(), get(), 0),
            GetCurrentAccountInteractor(get(), get(), get(), get()),
            CompanionByIdAction(get(), 2),
            CompanionByIdAction(get(), 0),
            NotificationsDependencies(get(), get()),
            PathStoreAnalytics(get()),
            HouseholdRepository(get<MessagingService>())
        )
    }
}
