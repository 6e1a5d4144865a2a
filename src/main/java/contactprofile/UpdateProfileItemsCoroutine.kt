/*
 * Refreshes the profile screen's items. It runs ExecuteContactProfileItemsCoroutine with the view
 * model's repository and contactProfile on the IO dispatcher, then writes the list into
 * settingsItems only on success.
 */
package contactprofile

import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateProfileItemsCoroutine(
    private val viewModel: ContactProfileViewModel
) {
    suspend operator fun invoke() {
        val dummyName = viewModel.contactProfile
        val result = withContext(
            context = Dispatchers.IO
        ) {
            ExecuteContactProfileItemsCoroutine(
                viewModel.contactRepository,
                dummyName
            )()
        }

        // On any non-success result, settingsItems keeps its previous value and no error is
        // posted.
        if (result is Resource.Success) {
            viewModel.settingsItems.value = result.value
        }
    }
}
