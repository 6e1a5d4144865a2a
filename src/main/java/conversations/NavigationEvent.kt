package conversations

import com.telvero.android.navigation.CompanionArgs

/**
 * Navigation events emitted by the Conversations screen.
 *
 * This is a sealed class used to drive one-time navigation actions from the ViewModel to the UI.
 * Each event represents an intent to navigate, optionally carrying data required by the destination.
 *
 * Events:
 *  - [GoToExploreCompanionsEvent]: Navigate to explore companions flow.
 *  - [GoToNotificationsEvent]: Navigate to the notifications screen.
 *  - [GoToProfileEvent]: Navigate to the profile screen.
 *  - [GoToHomeEvent]: Navigate to the home screen.
 *  - [GoToChatEvent]: Navigate to a chat with the given participant id.
 *  - [GoToCompanionEvent]: Navigate to a companion flow with the provided companion args.
 *  - [GoToSettingsEvent]: Navigate to the settings screen.
 *  - [GoToContactSendingInviteEvent]: Navigate to the contact-sending invite flow with an optional contact code.
 *  - [GoToSearchEvent]: Navigate to the search screen.
 *  - [StorageFullEvent]: Shown when device storage is insufficient.
 */
sealed class NavigationEvent {
    /**
     * Events without data are singletons, so every emission of one is the same instance.
     */
    object GoToExploreCompanionsEvent : NavigationEvent()
    object GoToNotificationsEvent : NavigationEvent()
    object GoToProfileEvent : NavigationEvent()
    object GoToHomeEvent : NavigationEvent()
    /**
     * Data class events compare by value, so two GoToChatEvent events with the same selectedUserId are
     * equal.
     */
    data class GoToChatEvent(val selectedUserId: Int) : NavigationEvent()
    data class GoToCompanionEvent(val data: CompanionArgs) : NavigationEvent()
    object GoToSettingsEvent : NavigationEvent()
    /**
     * contactCode may be null.
     */
    data class GoToContactSendingInviteEvent(val contactCode: String?) : NavigationEvent()
    object GoToSearchEvent : NavigationEvent()
    /**
     * Raised by StorageSpaceCheck through conversationsState, not by a user action.
     */
    object StorageFullEvent : NavigationEvent()
}
