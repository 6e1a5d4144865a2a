package com.telvero.android.domain.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.MagicLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup.SignupRepository
import java.util.Locale

/**
 * Verifies the MagicLink code and returns whether it is active and belongs to the given email
 */
class VerifyCode(val signUpRepository: SignupRepository) {

    suspend fun execute(email: String, code: String): Resource<Boolean> {
        return withContext(Dispatchers.IO) {
            // Normalised the same way as in SendMagicLink, so the address compares against the one
            // the link was sent to.
            val email = email.trim().lowercase(Locale.ROOT)
            // The result is true only if the link is ACTIVE and its address equals the email,
            // ignoring case.
            signUpRepository.getMagicLink(code).map { magicLink ->
                magicLink.status == MagicLink.Status.ACTIVE &&
                        magicLink.emailAddress.equals(email, ignoreCase = true)
            }
        }
    }

}
