/*
 * Error details with a required message and optional context, request ID, code and inner error.
 */
package com.telvero.android.data

import androidx.annotation.Keep

@Keep
data class Error(
    val message: String,
    val context: String? = null,
    val requestID: String? = null,
    val code: String? = null,
    val innerError: String? = null
)
