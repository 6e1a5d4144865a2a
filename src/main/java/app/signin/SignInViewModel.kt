/*
 * Holds the sign-in screen's state and one-shot events, and starts each flow step in
 * viewModelScope by handing itself to a continuation that reads and writes these fields. Screens
 * observe the SingleLiveEvent fields for outcomes and loadingState for progress.
 * lastMagicLinkEmail carries the address from the send-link step to the code step. adultAccount
 * carries the sign-in result to the no-contact-code step, which also calls addDeviceToken.
 */
package app.signin

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging3.AddDeviceInteractor
import app.messaging3.FirebaseTokenProvider
import ui.fire
import app.ui.SingleLiveEvent
import com.telvero.android.domain.Resource
import com.telvero.android.domain.interactor.SendMagicLink
import com.telvero.android.domain.signup.model.AdultAccount
import domain.auth.interactor.SignIn
import kotlinx.coroutines.launch

/**
 * The [ViewModel] for the sign in screen
 */
class SignInViewModel(
  val sendMagicLink: SendMagicLink,
  val signUpRepository: SignIn,
  val analyticsTracker: SendAnalyticsEvent,
  val deviceTokenProvider: FirebaseTokenProvider,
  val tokenExchanger: AddDeviceInteractor,
) : ViewModel() {

  /**
   * The [AdultAccount] returned by the last successful sign in
   */
  var adultAccount: AdultAccount? = null

  val linkSentEvent = SingleLiveEvent<Unit>()

  var savedEmail: String? = null
  var savedCode: String? = null
  val navigateEvent = SingleLiveEvent<String>()
  val toastEvent = SingleLiveEvent<String>()
  val lastMagicLinkEmail = MutableLiveData<String?>()
  val confirmationCode = MutableLiveData<String?>()
  val loadingState = SingleLiveEvent<Boolean>()
  val errorEvent = SingleLiveEvent<Resource<*>>()
  val accountCreatedEvent = SingleLiveEvent<Unit>()
  val soloAccountEvent = SingleLiveEvent<Unit>()
  val noContactCodeEvent = SingleLiveEvent<Unit>()

  /**
   * Registers this device's token with the account; returns whether that succeeded
   */
  suspend fun addDeviceToken(): Boolean {
    loadingState.value = true
    val fbToken = deviceTokenProvider.fetchDeviceToken()
    // With no device token, a 400 ApiError fires and false is returned without calling addDevice.
    if (fbToken == null) {
      fire(errorEvent, Resource.ApiError<Any>(400, "", "getDeviceTokenErrorCode", "getDeviceTokenSignUpContext"))
      loadingState.value = false
      return false
    }
    var res = tokenExchanger.addDevice(fbToken)
    // Any result other than Resource.Success goes to errorEvent, and loadingState is cleared on
    // both paths before the result is returned.
    if (res !is Resource.Success<*>) {
      fire(errorEvent, res)
    }
    loadingState.value = false
    return (res is Resource.Success<*>)
  }

  fun logSignInScreenAnalytics(screenName: String) {
    viewModelScope.launch { LogSignInScreenAnalyticsContinuation(this@SignInViewModel, screenName).invoke() }
  }

  /**
   * Sends a sign-in magic link to [email]; linkSentEvent fires once it is sent.
   */
  fun sendContact(email: String) {
    viewModelScope.launch { SendMagicLinkContinuation(this@SignInViewModel, email).invoke() }
  }

  /**
   * Signs in with the emailed [code]; accountCreatedEvent fires on success.
   */
  fun verifyCodeForAccountCreation(code: String) {
    viewModelScope.launch { CreateTokenContinuation(this@SignInViewModel, code).invoke() }
  }

  /**
   * Accepts the whole link; the continuation extracts the code from it and then signs in.
   */
  fun confirmEmailByLink(link: String) {
    viewModelScope.launch { ConfirmEmailByLinkContinuation(this@SignInViewModel, link).invoke() }
  }

  /**
   * Depends on adultAccount having been set by an earlier successful verifyCodeForAccountCreation;
   * otherwise noContactCodeEvent fires.
   */
  fun handleWithoutContactCode() {
    viewModelScope.launch { HandleWithoutContactCodeContinuation(this@SignInViewModel).invoke() }
  }
}
