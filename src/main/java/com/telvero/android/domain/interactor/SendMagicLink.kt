package com.telvero.android.domain.interactor

import app.auth2.AuthRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.NewMagicLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class SendMagicLink(val authRepository: AuthRepository) {

    suspend fun execute(email: String, type: NewMagicLink.Type): Resource<Unit> {
        // The repository call runs on the IO dispatcher rather than the caller's thread.
        return withContext(Dispatchers.IO) {
            // Trimmed and lowercased with the root locale, so addresses differing only in case
            // or surrounding spaces produce the same request.
            val email = email.trim().lowercase(Locale.ROOT)
            authRepository.sendMagicLink(
                NewMagicLink(
                    email = email,
                    type = type
                )
            )
        }
    }

}
