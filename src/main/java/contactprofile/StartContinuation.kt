/*
 * Loads a contact profile's settings items on the IO dispatcher and publishes them.
 */
package contactprofile

import com.telvero.android.domain.Resource
import com.telvero.android.navigation.ContactProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactProfileViewModel.start(contactProfile: ContactProfile): Resource<*> {
    // Stored first, because removePhoto and other view model steps read contactProfile.
    this.contactProfile = contactProfile
    val result = withContext(Dispatchers.IO) {
        ExecuteContactProfileItemsCoroutine(contactRepository, contactProfile)()
    }
    if (result is Resource.Success<*>) {
        val value = result.value
        @Suppress("UNCHECKED_CAST")
        settingsItems.value = value as List<ContactProfileItem>
        // Returns the stored list wrapped in a new Success; any other result has its error mapped
        // instead.
        return Resource.Success(settingsItems.value)
    }
    return (result as Resource<*>).mapError<Any>()
}
