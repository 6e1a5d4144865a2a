/*
 * Represents a load that is in progress, succeeded with data, or failed with a message.
 */
package com.telvero.android.domain.common.model

import app.ui.model.ErrorMessage

sealed class LoadableState<out T> {
    data class Success<out T>(val data: T) : LoadableState<T>()
    data class Error(val errorMessage: ErrorMessage) : LoadableState<Nothing>()
    /**
     * Covariant Nothing lets this single object serve as any LoadableState<T>.
     */
    object Loading : LoadableState<Nothing>()
}
