/*
 * Sends the PIN update for ConfirmNewPinViewModel. isVisible stays true while UpdatePinCoroutine
 * runs on the IO dispatcher. Success then fires successEvent, and any other Resource goes to
 * resultEvent.
 */
package app.signup.nav

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.LiveEventUtils
import domain.auth.interactor.UpdatePinCoroutine

suspend fun ConfirmNewPinViewModel.updatePin(pin: String, pinType: Int) {
    isVisible.value = true
    val resource = withContext(Dispatchers.IO) {
        UpdatePinCoroutine(pin, pinType, repository).updatePin()
    }
    when (resource) {
        is Resource.Success -> LiveEventUtils.fire(successEvent)
        else -> LiveEventUtils.fireValue(resultEvent, resource)
    }
    isVisible.value = false
}
