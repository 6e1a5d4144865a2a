/*
 * Publishes to codeLiveData the text after the link's last slash, so "a/b/XY" gives "XY"; a link
 * with no slash is used whole.
 */
package app.signup

/**
 * Coroutine job extracted from SignupViewModel
 */
internal fun ConfirmEmailByLinkJob(viewModel: SignupViewModel, emailLink: String) {
        val code = emailLink.lastIndexOf('/').let {
            if (it != -1) {
                emailLink.substring(it + 1, emailLink.length)
            } else emailLink
        }
        viewModel.codeLiveData.value = code
}
