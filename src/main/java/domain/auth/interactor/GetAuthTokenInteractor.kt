/*
 * Reads the stored auth token from the repository on the IO dispatcher, yielding null when none is
 * returned.
 */
package domain.auth.interactor

import app.auth2.AuthRepository
import com.telvero.android.domain.auth.repository.model.AuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAuthTokenInteractor(val repository : AuthRepository)
{
    suspend fun getToken() : AuthToken? = withContext(Dispatchers.IO){
        repository.getAuthToken()
    }
}
