package com.telvero.android.data

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    val error: Error
)
