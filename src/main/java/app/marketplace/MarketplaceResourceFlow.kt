package app.marketplace

import com.telvero.android.domain.Resource
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

/**
 * The marketplace repository's answer as the screens read it: the mapped model on success, an
 * HTTP failure as an ApiError with its status code, and a failed connection as a NetworkError.
 */
fun <E, M> Flow<E>.toResource(toModel: (E) -> M): Flow<Resource<M>> =
    map<E, Resource<M>> { Resource.Success(toModel(it)) }
        .catch { cause ->
            when (cause) {
                is HttpException -> emit(Resource.ApiError(cause.code(), cause.message()))
                is IOException -> emit(Resource.NetworkError(cause))
                else -> throw cause
            }
        }
