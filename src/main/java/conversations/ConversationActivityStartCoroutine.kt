/*
 * Sets the conversation screen's first navigation events from the current account and the
 * launching intent, and records the account and an offline flag. Dummy accounts get one event,
 * search or notifications, and stop there. Other accounts first get GoToProfileEvent, which at
 * most one follow-up event may then overwrite. A failed account lookup sends the user home.
 */
package conversations

import android.content.Intent
import com.telvero.android.domain.Resource
import com.telvero.android.navigation.CompanionArgs

internal suspend fun ConversationActivityViewModel.start(intent: Intent) {
    when (val account = accountRepository.getCurrentAccount(false)) {
        is Resource.Success -> {
            if (account.value.isDummy) {
                // A missing source extra, or any value other than "dummyMarketplaceUnlockFlow",
                // leads to notifications.
                val event = if (intent.hasExtra("navigation-source-extra")) {
                    when (intent.getStringExtra("navigation-source-extra")) {
                        "dummyMarketplaceUnlockFlow" -> {
                            NavigationEvent.GoToSearchEvent
                        }
                        else -> {
                            NavigationEvent.GoToNotificationsEvent
                        }
                    }
                } else {
                    NavigationEvent.GoToNotificationsEvent
                }

                conversationsState.value = event
                // Returning here leaves currentAccount and offlineStatus unset for dummy accounts.
                return
            }
            conversationsState.value = NavigationEvent.GoToProfileEvent

            // Only the first matching extra is used, so an intent carrying both a contact request
            // and a chat user id goes to settings.
            when {
                intent.hasExtra("extra-contact-request") -> {
                    conversationsState.value = NavigationEvent.GoToSettingsEvent
                }

                intent.hasExtra("extra-contact-sending-invitation-request") -> {
                    val json = intent.getStringExtra("extra-contact-sending-invitation-request")
                    conversationsState.value = NavigationEvent.GoToContactSendingInviteEvent(json)
                }

                intent.hasExtra("extra-selected-user-id-for-chat") -> {
                    // A missing or non-int value reads as -1. In that case no chat event is set,
                    // and GoToProfileEvent stays.
                    val userId = intent.getIntExtra("extra-selected-user-id-for-chat", -1)
                    if (userId != -1) {
                        conversationsState.value = NavigationEvent.GoToChatEvent(userId)
                    }
                }
                intent.hasExtra("extra_marketplace_view_followed_companion") -> {
                    val companion = intent.getParcelableExtra<CompanionArgs>("extra_marketplace_view_followed_companion")
                    if (companion != null) {
                        conversationsState.value = NavigationEvent.GoToCompanionEvent(companion)
                    }
                }
                intent.hasExtra("navigation-source-extra") -> {
                    // Only "marketplace" is mapped here. Any other source leaves GoToProfileEvent
                    // in place.
                    when  (intent.getStringExtra("navigation-source-extra")) {
                        "marketplace" -> {
                            conversationsState.value = NavigationEvent.GoToExploreCompanionsEvent
                        }
                    }
                }
            }

            currentAccount = account.value
            // True only when a token object exists and its token field is non-null.
            offlineStatus.value = (messageRepository.getToken()?.token != null)
        }
        else -> {
            // Any result that is not Resource.Success takes this branch.
            conversationsState.value = NavigationEvent.GoToHomeEvent
        }
    }
}
