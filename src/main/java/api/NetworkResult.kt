/*
 * Models one network call's outcome as a success value, an HTTP error with an optional parsed
 * error body, or an I/O failure, and converts it into the domain Resource type.
 */
package api

import com.telvero.android.data.Error
import com.telvero.android.domain.Resource
import java.io.IOException

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class ApiError<T>(val code: Int, val error: Error?) : NetworkResult<T>()
    data class NetworkError<T>(val exception: IOException) : NetworkResult<T>()

    fun <R> map(transformSuccess: (T) -> R): Resource<R> = mapSuccess(transformSuccess)

    /**
     * Only Success invokes the transform; for example, Success(3).mapSuccess { it * 2 } gives
     * Resource.Success(6), while ApiError(404, null) yields an ApiError with code 404 and every
     * other field null.
     */
    fun <R> mapSuccess(transformSuccess: (T) -> R): Resource<R> {
        return when (this) {
            is Success -> Resource.Success(transformSuccess(this.data))
            is ApiError -> Resource.ApiError(
                code = this.code,
                message = this.error?.message,
                errorCode = this.error?.code,
                context = this.error?.context,
                innerError = this.error?.innerError
            )

            is NetworkError -> Resource.NetworkError(exception = this.exception)
        }
    }
}
