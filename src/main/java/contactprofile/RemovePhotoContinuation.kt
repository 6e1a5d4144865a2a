/*
 * Clears a contact's profile picture by sending file id 0 as a child or adult account update, with
 * items shown in progress meanwhile.
 */
package contactprofile

import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile

internal suspend fun ContactProfileViewModel.removePhoto() {
    settingsItems.value = contactRepository.buildItems(inProgress = true)
    // Contact types other than KID and ADULT count as a failed update.
    val success = when (contactProfile.type) {
        ContactProfile.ContactType.KID -> updateChildAccount(
            ChildAccountUpdates(profilePictureFileID = 0)
        )
 
        ContactProfile.ContactType.ADULT -> updateAdultAccount(
            AdultAccountUpdates(profilePictureFileID = 0)
        )
        else -> false
    }
    // On failure the items are rebuilt without the progress state, and the picture is kept.
    if (!success) {
        settingsItems.value = contactRepository.buildItems(inProgress = false)
        return
    }
 
    contactProfile.imageUrl = null
    // After success the image URL is cleared and the items are rebuilt disabled with no name; with
    // no builder the list becomes empty.
    settingsItems.value = contactRepository.builder
        ?.setEnabled(false)
        ?.setName(null)?.build()
        ?: emptyList()
}
