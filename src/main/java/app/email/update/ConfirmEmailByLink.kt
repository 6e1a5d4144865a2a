/*
 * Stores the text after the link's last '/' in emailFromLink, or the whole link if it has none.
 */
package app.email.update

class ConfirmEmailByLink(
    private val link: String,
    private val viewModel: ChangeEmailViewModel
) {

    suspend fun run() {
        val code = link.substring(link.lastIndexOf('/') + 1)
        viewModel.emailFromLink.value = code
    }

}
