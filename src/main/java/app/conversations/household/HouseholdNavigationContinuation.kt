/*
 * Routes household screen events from the view model. Refresh and add-kid run coroutine objects
 * built around this view model. Magic-code clicks publish a copy-toast or QR navigation event.
 * Member clicks log analytics, then publish navigation.
 */
package app.conversations.household

import app.analytics2.AnalyticsEvent
import app.family.ui.FamilyEvent
import app.family.ui.NavigationEvent
import com.telvero.android.navigation.ContactProfile

public suspend fun HouseholdViewModel.handleNavigation(event: FamilyEvent, isProfileEnabled: Boolean) {
    when (event) {
        is FamilyEvent.OnRefresh -> {
            FetchFamilyCoroutine(this)()
        }
        is FamilyEvent.OnMagicCodeClicked -> {
            _navigationEvents.value = NavigationEvent.ShowCopyToast(event.magicCode)
        }
        is FamilyEvent.OnQRCodeClicked -> {
            _navigationEvents.value = NavigationEvent.NavigateToQRCode(event.magicCode)
        }
        is FamilyEvent.OnFamilyMemberClicked -> {
            val contact = event.item
            // With profiles enabled, a VELDELIX contact logs CONTACT_VIEW and any other type logs
            // PROFILE_VIEW. Either way the whole contact is handed to the profile screen.
            if (isProfileEnabled){
                val contactEvent = if(contact.type == ContactProfile.ContactType.VELDELIX){
                    AnalyticsEvent.CONTACT_VIEW
                }else {
                    AnalyticsEvent.PROFILE_VIEW
                }
                analyticsTracker.sendEventOnly(contactEvent)
                _navigationEvents.value = NavigationEvent.NavigateToProfile(contact)
            }else {
                // Without profiles, the event is always CONTACT_VIEW, and only the id, converted
                // by toInt(), is passed on.
                analyticsTracker.sendEventOnly(AnalyticsEvent.CONTACT_VIEW)
                _navigationEvents.value = NavigationEvent.NavigateToContact(contact.id.toInt())
            }
        }
        is FamilyEvent.OnAddKidClicked -> {
            AddKidCoroutine(this)()
        }
    }
}
