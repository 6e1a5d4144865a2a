/*
 * Saves the view model's picked birth year and month on the child account childId. A missing year
 * is sent as 0 and a missing month as 1. A Success result fires updateSucceeded.
 */
package app.fields

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccountUpdates
import app.ui.send
import app.ui.trigger

class UpdateChildAccountCoroutine(
    private val viewModel: BirthdateFieldUpdateViewModel,
    private val childId: Int,
) {
    suspend fun run() {
        val birthYear = viewModel.birthYear.value ?: 0
        val birthMonth = viewModel.birthMonth.value ?: 0

        // the stored month is a zero-based index, so add 1
        val updates = ChildAccountUpdates(
            birthYear = birthYear,
            birthMonth = birthMonth + 1
        )

        val saveResult: Resource<*> =
            viewModel.childAccountRepository.updateChildAccount(childId, updates)

        // Any result other than Success, including a failure, goes to updateFailed so the screen
        // can show the cause.
        if (saveResult is Resource.Success) viewModel.updateSucceeded.trigger()
        else viewModel.updateFailed.send(saveResult)
    }
}
