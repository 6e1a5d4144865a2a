/*
 * Represents an outcome as a success with data, an API error with a code and message, or a network
 * error wrapping an exception. OK and Error let callers read value or payload without naming the
 * concrete subclass.
 */
package com.telvero.android.domain

sealed class Resource<out T> {
    /** A success as callers read it: its [value] is Success.data. */
    sealed class OK<out T> : Resource<T>() { abstract val value: T }
    data class Success<out T>(val data: T): OK<T>() { override val value: T get() = data }

    /** An API failure as callers read it: Error(code, message, errorCode, context) is an ApiError, its [payload] the extras. */
    sealed class Error<out T> : Resource<T>() {
        abstract val payload: Any?
        companion object {
            // Lets Error(code, message) read like a constructor while returning an ApiError with
            // no innerError or extras.
            operator fun <T> invoke(code: Int, message: String?, errorCode: String? = null, context: String? = null): Resource<T> = ApiError(code, message, errorCode, context)
        }
    }
    data class ApiError<out T>(val code: Int, val message: String?, val errorCode: String? = null, val context: String? = null, val innerError: String? = null, val extras: Any? = null): Error<T>() { override val payload: Any? get() = extras }
    data class NetworkError<out T>(val exception: Exception): Resource<T>()

    /**
     * Failures are rebuilt under the new type parameter, and only Success runs the transform.
     */
    fun <R>  map(transformSuccess: (T) -> R) : Resource<R> = when (this) {
        is Success -> Success(transformSuccess(data))
        is ApiError -> ApiError(code, message, errorCode, context)
        is NetworkError -> NetworkError(exception)
    }

    /**
     * A null extras keeps the existing extras, and calling this on Success throws
     * UnsupportedOperationException.
     */
    fun <R>  mapError(extras: Any? = null) : Resource<R> = when (this) {
        is Success -> throw UnsupportedOperationException()
        is ApiError -> ApiError(code, message, errorCode, context, extras = extras ?: this.extras)
        is NetworkError -> NetworkError(exception)
    }
}
