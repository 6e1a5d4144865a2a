/*
 * A closed set of family events, so a when over FamilyEvent can cover every case without an else
 * branch.
 */
package app.family.ui

import com.telvero.android.navigation.ContactProfile

sealed class FamilyEvent {
    object OnRefresh : FamilyEvent()

    data class OnFamilyMemberClicked(val item: ContactProfile) : FamilyEvent()

    object OnAddKidClicked: FamilyEvent()

    data class OnMagicCodeClicked(val magicCode: String?): FamilyEvent()

    data class OnQRCodeClicked(val magicCode: String?): FamilyEvent()
}
