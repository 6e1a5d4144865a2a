/*
 * Builds the contact screen's rows from the current auth token. A missing token throws
 * IllegalStateException. An adult token gives six rows: header 1, SUPPORT, PHONE, header 2,
 * SUGGESTION and LOVE, with arrows only on the last two. Any other token type gives just LIKE and
 * BE_BETTER with arrows and no headers.
 */
package contactus

import com.telvero.android.domain.auth.repository.model.AuthToken

class ContactUsStartCoroutine(
        private val viewModel: ContactUsViewModel
) {
    suspend fun run() {
        val token = viewModel.authRepository.getToken()
                ?: throw IllegalStateException("Token required")
        val isAdult = token.type == AuthToken.Type.ADULT

        // Only the first value is kept, so a later run with a different token type leaves isAdult
        // unchanged.
        if (viewModel.isAdult.value == null) {
            viewModel.isAdult.value = isAdult
        }

        val items = viewModel.items.value
        // A non-empty list is left as is, so a repeated start does not rebuild or reset the rows.
        if (items != null && items.isNotEmpty()) {
            return
        }

        // Header types 1 and 2 are the only ones the adapter can bind, to the help and feedback
        // titles.
        viewModel.items.value = if (isAdult) {
            listOf(
                    ContactUsItem.Header(type = 1),
                    ContactUsItem.Action(
                            action = ContactUsAction.SUPPORT,
                            showArrow = false
                    ),
                    ContactUsItem.Action(
                            action = ContactUsAction.PHONE,
                            showArrow = false
                    ),
                    ContactUsItem.Header(type = 2),
                    ContactUsItem.Action(
                            action = ContactUsAction.SUGGESTION,
                            showArrow = true
                    ),
                    ContactUsItem.Action(
                            action = ContactUsAction.LOVE,
                            showArrow = true
                    )
            )
        } else {
            listOf(
                    ContactUsItem.Action(
                            action = ContactUsAction.LIKE,
                            showArrow = true
                    ),
                    ContactUsItem.Action(
                            action = ContactUsAction.BE_BETTER,
                            showArrow = true
                    )
            )
        }
    }
}
