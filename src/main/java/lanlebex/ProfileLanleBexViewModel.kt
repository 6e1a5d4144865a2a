/*
 * Collects the PIN typed to confirm a profile deletion and then runs the deletion. The digit
 * observers fill selectedProfileIds up to four entries and toggle the submit and delete flags.
 * onSubmitClicked launches one coroutine that logs analytics and then calls the adult or kid
 * delete method. Both delete methods join the digits into one integer and run a continuation on
 * the IO dispatcher. They publish an error or the deleted profile type through single-use events.
 */
package lanlebex

import app.signup3.DeleteAdultAccount
import app.signup3.DeleteAdultAccountContinuation
import app.signup3.DeleteChildAccountBroadcastContinuation
import app.signup3.DeleteChildAccountContinuation
import app.signup3.DummySignUpServices
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvero.android.navigation.ProfileDelete
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.SingleLiveEvent
import app.signout.SignOutCompletely
import analytics2.SendAnalyticsEvent

class ProfileLanleBexViewModel (
    private val adultRepository: DeleteAdultAccount,
    private val kidRepository: DummySignUpServices,
    private val pinRepository: SignOutCompletely,
    val analytics: SendAnalyticsEvent
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isSubmitting = MutableLiveData<Boolean>()
    val isDeleting = MutableLiveData<Boolean>()
    val errorResult = SingleLiveEvent<Resource<*>>()
    val deleteSucceeded = SingleLiveEvent<Unit>()
    val profileTypeResult = SingleLiveEvent<ProfileType>()
    val navigateEvent = SingleLiveEvent<Unit>()
    /**
     * One string per typed digit, in typing order, capped at PIN_LENGTH by digitIsTypedObserver.
     */
    var selectedProfileIds = ArrayList<String>()

    suspend fun deleteCurrentAdultAccount(shouldPreserveUserData: Boolean) {
        isLoading.value = true

        // Digits are joined and parsed as one number, e.g. "0","4","2","7" gives 427; an empty
        // list makes parseInt throw NumberFormatException.
        val selectedProfileId = Integer.parseInt(selectedProfileIds.joinToString(""))

        // Only the continuation runs on IO; the LiveData writes after it resume on the caller's
        // context, the main thread when called from viewModelScope.
        withContext(Dispatchers.IO) {
            DeleteAdultAccountContinuation(
                adultRepository,
                selectedProfileId,
                shouldPreserveUserData
            )()
        }.let { result ->
            if (result !is Resource.Success) {
                errorResult.value = result.mapError<Any>()
            } else {
                // The PIN repository runs only after a successful delete, before ADULT is
                // published.
                pinRepository.execute()
                profileTypeResult.value = ProfileType.ADULT
            }
        }

        // Reached on both success and error results, so the loading flag clears either way.
        isLoading.value = false
    }

    suspend fun deleteKidAccount(profileId: Int, shouldPreserveUserData: Boolean) {
        isLoading.value = true

        // Unlike the adult path, the joined PIN goes along with the kid's own profileId.
        val selectedProfileId = Integer.parseInt(selectedProfileIds.joinToString(""))

        withContext(Dispatchers.IO) {
            DeleteChildAccountContinuation(
                kidRepository,
                profileId,
                selectedProfileId,
                shouldPreserveUserData
            )()
        }.let { result ->
            if (result !is Resource.Success) {
                errorResult.value = result.mapError<Any>()
            } else {
                profileTypeResult.value = ProfileType.KID
                // KID is published first; the broadcast continuation then runs on IO before
                // loading clears.
                withContext(Dispatchers.IO) {
                    DeleteChildAccountBroadcastContinuation(kidRepository)()
                }
            }
        }

        isLoading.value = false
    }

    /**
     * A PIN digit was typed: it is kept up to the fourth, the delete key shows, and the delete
     * button enables once four digits stand.
     */
    fun digitIsTypedObserver(digit: Int) {
        // Digits past the fourth are dropped, yet isSubmitting is still set true.
        if (selectedProfileIds.size < PIN_LENGTH) selectedProfileIds.add(digit.toString())
        isSubmitting.value = true
        // True only when exactly four digits stand, e.g. right after the fourth.
        isDeleting.value = selectedProfileIds.size == PIN_LENGTH
    }

    /** The last PIN digit was deleted. */
    fun digitIsDeletedObserver() {
        // With no digits, the list is left as is.
        if (selectedProfileIds.isNotEmpty()) selectedProfileIds.removeAt(selectedProfileIds.lastIndex)
        // Submitting stays on while any digit remains; deleting turns off because the count is now
        // below four.
        isSubmitting.value = selectedProfileIds.isNotEmpty()
        isDeleting.value = false
    }

    /** Logs the deletion and deletes [delete]'s account with the typed PIN. */
    fun onSubmitClicked(delete: ProfileDelete, shouldPreserveUserData: Boolean) {
        // Analytics is sent before the delete in the same coroutine, so it goes out even when the
        // delete then returns an error.
        viewModelScope.launch {
            LogDeleteAccountAnalyticsCoroutine(delete, shouldPreserveUserData, this@ProfileLanleBexViewModel)
            DeleteAccountCoroutine(delete, this@ProfileLanleBexViewModel, shouldPreserveUserData)
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
