/*
 * Drives a dummy-account sign-up: createDummyAccount downloads the chosen avatar from its CDN URL,
 * creates the account, sets that image as the profile photo and posts the outcome to
 * createAccountResult, while getAvatars posts the avatar list to avatarsResult. Repository calls
 * run on Dispatchers.IO, but the LiveData values are set after switching back, so both suspend
 * methods must be called from the main thread. The analytics methods hand off to small action
 * classes that read the analytics field back from this view model.
 */
package app.signup

import analytics2.RegistrationAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.signup3.CreateDummyAccountContinuation
import app.signup3.DownloadAvatarContinuation
import app.signup3.DummySignUpInteractors
import app.signup3.GetDummyAvatarsContinuation
import app.signup3.UpdateProfilePhotoContinuation
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.DummyAvatar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DummySignUpViewModel(
    val repository: DummySignUpInteractors,
    val analytics: RegistrationAnalyticsInteractor
) : ViewModel() {

    val avatarsResult = MutableLiveData<Resource<List<DummyAvatar>>>()

    val createAccountResult = MutableLiveData<Resource<ChildAccount>>()

    val accountResult = MutableLiveData< Resource<ChildAccount>>()

    /**
     * Stops at the first failure: if the image download fails, no account is created, and if
     * account creation fails, the photo is not updated. Errors are copied into new Resource
     * objects so they fit the type of createAccountResult, and a result that is neither Success,
     * ApiError nor NetworkError posts nothing.
     */
    suspend fun createDummyAccount(fileName: String) {
        val imageUrl = AppUtils.cdnUrl(fileName)
        val imageResult = withContext(Dispatchers.IO) {
            DownloadAvatarContinuation(repository.downloadAvatarImageFile, imageUrl)()
        }
        if (imageResult is Resource.Success) {
            // This local shadows the accountResult property, which this method leaves untouched.
            val accountResult = withContext(Dispatchers.IO) {
                CreateDummyAccountContinuation(repository.createDummyAccount)()
            }
            if (accountResult is Resource.Success) {
                withContext(Dispatchers.IO) {
                    // The returned resource is not inspected, so the Success below is posted
                    // whatever this call returns.
                    UpdateProfilePhotoContinuation(repository.updateCurrentChildAccount, imageResult.value)()
                }
                // Only the first component of the success value reaches the observers.
                val account = accountResult.value.first
                createAccountResult.value = Resource.Success(account)
            } else if (accountResult is Resource.ApiError) {
                createAccountResult.value = Resource.ApiError(accountResult.code, accountResult.message, accountResult.errorCode, accountResult.context, accountResult.innerError, accountResult.extras)
            } else if (accountResult is Resource.NetworkError) {
                createAccountResult.value = Resource.NetworkError(accountResult.exception)
            }
        }
        else if (imageResult is Resource.NetworkError) {
            createAccountResult.value = Resource.NetworkError(imageResult.exception)
        }
        else if (imageResult is Resource.ApiError) {
            createAccountResult.value = Resource.ApiError(imageResult.code, imageResult.message, imageResult.errorCode, imageResult.context, imageResult.innerError, imageResult.extras)
        }
    }

    /**
     * Whatever resource the fetch returns, error or success, is posted unchanged.
     */
    suspend fun getAvatars() {
        avatarsResult.value = withContext(Dispatchers.IO) {
            GetDummyAvatarsContinuation(repository.getDummyAvatars)()
        }
    }

    /** Logs the view of a dummy sign-up screen under [screenName]. */
    fun logDummyScreenAnalytics(screenName: String) {
        // The launch ties the log call to viewModelScope, so it is cancelled when the view model
        // is cleared.
        viewModelScope.launch { LogDummyScreenAnalyticsAction(this@DummySignUpViewModel, screenName)() }
    }

    /** Logs the picked avatar of a dummy kid's onboarding. */
    suspend fun sendOnboardingChildAvatarAnalytics(avatarName: String) =
        SendOnboardingChildAvatarAnalyticsAction(this, avatarName)()

    /** Logs the end of a dummy kid's onboarding, once its account exists. */
    fun trackOnbardingFinished() {
        viewModelScope.launch { sendOnboardingFinishedAnalytics(this@DummySignUpViewModel) }
    }
}
