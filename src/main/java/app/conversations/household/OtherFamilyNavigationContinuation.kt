/*
 * Maps other-family events to contact navigation. Refresh emits Refresh, a member click logs
 * CONTACT_VIEW and navigates by the item's id, and every other event dismisses the contact screen.
 */
package app.conversations.household

import app.analytics2.AnalyticsEvent
import app.family.ui.ContactNavigationEvent
import app.family.ui.FamilyEvent

public suspend fun OtherFamilyViewModel.handleNavigation(event: FamilyEvent) {
    when (event) {
        is FamilyEvent.OnRefresh -> _navigationEvents.value = ContactNavigationEvent.Refresh
        is FamilyEvent.OnFamilyMemberClicked -> {
            analyticsTracker.sendEventOnly(AnalyticsEvent.CONTACT_VIEW)
            _navigationEvents.value = ContactNavigationEvent.NavigateToContact(event.item.id.toInt())
        }
        else -> _navigationEvents.value = ContactNavigationEvent.DismissContact
    }
}
