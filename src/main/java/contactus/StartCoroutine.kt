/*
 * Sets isAdult from the current token type on every run, throwing IllegalStateException when there
 * is no token.
 */
package contactus

import com.telvero.android.domain.auth.repository.model.AuthToken

class StartCoroutine(
    private val viewModel: SendFeedbackViewModel
) {
    suspend fun run() {
        val token = viewModel.authRepository.getToken()
                ?: throw IllegalStateException("Token required")
        val isAdult = token.type == AuthToken.Type.ADULT
        viewModel.isAdult.value = isAdult
    }
}
