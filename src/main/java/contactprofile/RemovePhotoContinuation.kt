package contactprofile

import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates

/**
 * The list is shown in its update-only state while the request runs.
 */
internal suspend fun ContactProfileViewModel.removePhoto() {
    settingsItems.value = contactRepository.buildItems(inProgress = true)
    val success = when (contactProfile.type) {
        AccountType.KINSHIP -> updateChildAccount(
            ChildAccountUpdates(imageUrl = 0)
        )
 
        AccountType.PARENT -> updateAdultAccount(
            AdultAccountUpdates(imageUrl = 0)
        )
        else -> false
    }
    // On failure the normal items are restored and the stored imageUrl is kept.
    if (!success) {
        settingsItems.value = contactRepository.buildItems(inProgress = false)
        return
    }
 
    // The photo is cleared locally only after the update succeeded.
    contactProfile.imageUrl = null
    settingsItems.value = contactRepository.builder
        ?.setEnabled(false)
        ?.setName(null)?.build()
        ?: emptyList()
}
