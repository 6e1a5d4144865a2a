package app.storeproduct.interactor

import com.telvero.android.domain.Resource

/**
 * Runs [transform] on a success's data and returns its result; a failure is passed on as it is.
 */
internal inline fun <T, R> Resource<T>.flatMap(transform: (T) -> Resource<R>): Resource<R> =
    if (this is Resource.Success) transform(data) else mapError()
