/*
 * Runs account updates for a screen. Each suspend update raises isLoading and calls its
 * repository. On success it fires accountUpdatedEvent; otherwise it posts the returned Resource to
 * errorEvent. It then lowers isLoading. Only the child update reads userProfile, so userProfile
 * must be set before that call. Both updates set LiveData values directly, so callers must run
 * them on the main thread.
 */
package app.signup.nav

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import com.telvero.android.navigation.ContactProfile
import javax.inject.Inject
import kotlin.properties.Delegates
import app.signup3.UpdateAdultAccount
import app.signup3.UpdateChildAccount
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent

class AccountUpdateViewModel @Inject constructor(
    private val accountRepository: UpdateAdultAccount,
    private val childAccountRepository: UpdateChildAccount,
) : ViewModel() {

    val accountUpdatedEvent = SingleLiveEvent<Unit>()

    val errorEvent = SingleLiveEvent<Resource<*>>()

    val isLoading = MutableLiveData<Boolean>()

    /**
     * Delegates.notNull throws IllegalStateException if this is read before its first assignment;
     * updateChildAccount reads its id.
     */
    var userProfile: ContactProfile by Delegates.notNull()

    /** Sets [pin] as the PIN of the account in userProfile. */
    fun updatePass(pin: Int?) {
        viewModelScope.launch { UpdatePinLambda(pin, this@AccountUpdateViewModel)() }
    }

    /**
     * Updates the adult account.
     */
    suspend fun updateAdultAccount(updates: AdultAccountUpdates) {
        isLoading.value = true
        // Every result other than Success, whatever its kind, goes to errorEvent as the whole
        // Resource.
        when (val result = accountRepository.updateAdultAccount(updates)) {
            is Resource.Success -> LiveEventUtils.fire(accountUpdatedEvent)
            else -> {
                errorEvent.value = result
            }
        }
        isLoading.value = false
    }

    /**
     * Updates the child account.
     */
    suspend fun updateChildAccount(updates: ChildAccountUpdates) {
        isLoading.value = true

        when (val result = childAccountRepository.updateChildAccount(userProfile.id, updates)) {
            is Resource.Success -> LiveEventUtils.fire(accountUpdatedEvent)
            is Resource.ApiError -> {
                errorEvent.value = result
            }
            is Resource.NetworkError -> {
                errorEvent.value = result
            }
        }
        isLoading.value = false
    }
}
