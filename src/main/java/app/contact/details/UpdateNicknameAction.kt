/*
 * Saves a new nickname through the repository and raises the loading signal around the call. On
 * success it refreshes the data and fires finished; otherwise it posts the result for the screen
 * to show.
 */
package app.contact.details

import app.ui.post
import app.ui.trigger
import app.ui.update
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import com.telvero.android.domain.Resource

class UpdateNicknameAction(
    private val viewModel: UpdateContactViewModel,
    private val arg: UpdateContactDetailsArg,
    private val name: String
) {
    suspend operator fun invoke() {
        viewModel.loading.update(true)
        val result =
            when (arg) {
                is UpdateContactDetailsArg.AdultContactDetails -> {
                    viewModel.repository.updateNickname(arg.contactId, null, name)
                }
                is UpdateContactDetailsArg.ChildContactDetails -> {
                    viewModel.repository.updateNickname(arg.contactId, arg.connectionId, name)
                }
            }

        if (result is Resource.Success<*>) {
            // The refresh runs before finished fires, so the data is reloaded before the screen
            // reacts to completion.
            viewModel.repository.repository.refresh()

            viewModel.finished.trigger()
        } else {
            viewModel.result.post(result)
        }
        // loading is cleared only after the outcome has been published, whether it succeeded or
        // failed.
        viewModel.loading.update(false)
    }
}
