/*
 * A closed set of navigation outcomes in which NavigateBack and NavigateHome are singletons, while
 * the others carry the profile, id, magic code or ParentData they need.
 */
package app.family.ui

import com.telvero.android.navigation.ContactProfile
import `in`.ParentData

sealed class NavigationEvent {
    data class NavigateToProfile(val data: ContactProfile) : NavigationEvent()

    data class NavigateToContact(val data: Int) : NavigationEvent()

    object NavigateBack : NavigationEvent()

    object NavigateHome : NavigationEvent()

    /**
     * Both magic-code events accept null, so handlers must cope with a missing code.
     */
    data class NavigateToQRCode(val magicCode: String?) : NavigationEvent()

    data class ShowCopyToast(val magicCode: String?) : NavigationEvent()

    data class StartAddKidFlow(val data: ParentData) : NavigationEvent()
}
