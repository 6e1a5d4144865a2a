/*
 * Groups eleven dependencies for path store features into one value that can be passed as a whole.
 * Because it is a data class, equals and hashCode compare all eleven properties.
 */
package app.companion

import analytics2.PathStoreAnalytics
import appsupport.TaggedDelegate
import app.conversations.household.HouseholdRepository
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor

/**
 * The three CompanionByIdAction properties share a type, and the store call each one makes depends
 * on the mode it was built with.
 */
data class PathStoreInteractors(
    val getStoreCompanions: TaggedDelegate,
    val getStoreCategories: HouseholdRepository,
    val getAuthToken: GetAuthTokenInteractor,
    val getStoreCompanionById: CompanionByIdAction,
    val followCompanion: CompanionFollowAction,
    val getCurrentAccount: GetCurrentAccountInteractor,
    val requestToFollowPath: CompanionByIdAction,
    val getFollowRequestTimestamp: CompanionByIdAction,
    val getCompanionFollowedNotifications: NotificationsDependencies,
    val pathStoreAnalytics: PathStoreAnalytics,
    val deleteUserContext: HouseholdRepository,
)
