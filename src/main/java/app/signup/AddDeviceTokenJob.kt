/*
 * Registers the device token with the consent store, flagging work in progress through
 * stateLiveData and reporting success via veldelixEvent and anything else via createResultEvent.
 */
package app.signup

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource

/**
 * Coroutine job extracted from SignupViewModel
 */
internal suspend fun AddDeviceTokenJob(viewModel: SignupViewModel) {
        val fcmToken = viewModel.magicCodeStore.fetchDeviceToken()
        if (fcmToken == null) { // No device token available
            LiveEventUtils.postEvent(viewModel.createResultEvent,
                    Resource.Error<Unit>(400, "", "getDeviceTokenErrorCode", "getDeviceTokenSignUpContext")
            )
            return
        }

        // Raised only once a token exists, so the missing-token path returns without toggling it.
        viewModel.stateLiveData.value = true
        val result = viewModel.consentStore.addDevice(fcmToken)
        if (result is Resource.Success) {
            LiveEventUtils.fireEvent(viewModel.veldelixEvent)
        } else {
            // Non-success results are forwarded unchanged.
            LiveEventUtils.postEvent(viewModel.createResultEvent, result)
        }
        viewModel.stateLiveData.value = false
}
