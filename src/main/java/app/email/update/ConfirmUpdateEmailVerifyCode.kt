/*
 * Runs the confirm step of an email change. It first verifies the emailed code against the new
 * address. If the service accepts the code, it updates the account, passing the prepared code as
 * the magic link ID. On success it refreshes conversation subscriptions and fires successEvent,
 * while each failure posts a Resource to errorResource. isLoading is raised before the work starts
 * and cleared after whichever branch ran.
 */
package app.email.update

import app.helpers.AppHelpers
import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccountUpdates

class ConfirmUpdateEmailVerifyCode(
    private val viewModel: ConfirmUpdateEmailViewModel,
    private val emailCode: String,
    private val updateEmail: String
) {

    suspend fun run() {
        LiveEventUtils.setValue(viewModel.isLoading, true)
        val verifyResult = viewModel.verifyCode.execute(
            code = AppHelpers.prepareCode(emailCode),
            email = updateEmail
        )
        if (verifyResult is Resource.Success) {
            // A Success holding false means the code was checked but can't be used. That case is
            // reported as an ApiError with code 401.
            if (verifyResult.value) {
                // update email in account
                val updateParams = AdultAccountUpdates(
                    magicLinkID = AppHelpers.prepareCode(emailCode)
                )
                val updateResult =
                    viewModel.updateEmailUseCase.updateAdultAccount(params = updateParams)
                if (updateResult is Resource.Success) {
                    viewModel.analyticsTracker.refreshConversationsSubscribers()
                    LiveEventUtils.fire(viewModel.successEvent)
                } else {
                    LiveEventUtils.postValue(viewModel.errorResource, updateResult)
                }
            } else {
                // email code was not usable
                LiveEventUtils.postValue(
                    viewModel.errorResource,
                    Resource.ApiError<Boolean>(
                        code = 401,
                        message = "errUnusableLink"
                    )
                )
            }
        } else {
            // email code was not verified
            LiveEventUtils.postValue(viewModel.errorResource, verifyResult)
        }
        LiveEventUtils.setValue(viewModel.isLoading, false)
    }

}
