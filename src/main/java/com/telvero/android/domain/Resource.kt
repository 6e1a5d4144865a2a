package com.telvero.android.domain

sealed class Resource<out T> {
    data class Success<out T>(val data: T): Resource<T>()
    data class ApiError<out T>(val code: Int, val message: String?, val errorCode: String? = null, val context: String? = null, val innerError: String? = null, val extras: Any? = null): Resource<T>()
    data class NetworkError<out T>(val exception: Exception): Resource<T>()

    /**
     * ApiError keeps code, message, errorCode and context, but innerError and extras are not
     * carried over.
     */
    fun <R>  map(transformSuccess: (T) -> R) : Resource<R> = when (this) {
        is Success -> Success(transformSuccess(data))
        is ApiError -> ApiError(code, message, errorCode, context)
        is NetworkError -> NetworkError(exception)
    }

    /**
     * Only for failures: calling this on Success throws UnsupportedOperationException. A null
     * extras keeps the existing extras.
     */
    fun <R>  mapError(extras: Any? = null) : Resource<R> = when (this) {
        is Success -> throw UnsupportedOperationException()
        is ApiError -> ApiError(code, message, errorCode, context, extras = extras ?: this.extras)
        is NetworkError -> NetworkError(exception)
    }
}
