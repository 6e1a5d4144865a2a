/*
 * Requests a PIN-recovery magic link for a non-blank email through MagicLinkViewModel. It sets
 * pinUpdateSuccess to true during the call and false after, then fires one of two events depending
 * on the result.
 */
package app.signup.nav

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.NewMagicLink
import app.ui.LiveEventUtils

suspend fun _sendClicked(self: MagicLinkViewModel, email: String?) {
    if (email.isNullOrBlank()) return
    self.pinUpdateSuccess.value = true
    val magicLinkResult = self.sendMagicLink.execute(email, NewMagicLink.Type.PIN_RECOVERY)
    when (magicLinkResult) {
        is Resource.Success -> LiveEventUtils.fire(self.showErrorEvent)
        else -> LiveEventUtils.fire(self.navigateNextEvent)
    }
    self.pinUpdateSuccess.value = false
}
