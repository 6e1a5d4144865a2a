/*
 * Checks an email against Android's email pattern without any network call.
 */
package com.telvero.android.domain.interactor

import com.telvero.android.domain.Resource
import android.util.Patterns

fun validateEmailLocally(email: String, context: String): Resource<Boolean> {
    return if (VALID_EMAIL_REGEX.matcher(email).matches()) {
        Resource.Success(true)
    } else {
        // A mismatch becomes a 400 ApiError tagged with the caller's context.
        Resource.ApiError(
            400, "",
            "localEmailValidationErrorCode",
            context
        )
    }
}

private val VALID_EMAIL_REGEX = Patterns.EMAIL_ADDRESS
