/*
 * Updates an adult account by running the repository call inside withContext(Dispatchers.IO) and
 * returning its result unchanged.
 */
package app.signup3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.AdultAccountUpdates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signup.SignupRepository

class UpdateAdultAccount(
    val api: SignupRepository,
) {
    suspend fun updateAdultAccount(params: AdultAccountUpdates): Resource<AdultAccount> {
        return withContext(Dispatchers.IO) {
            api.updateAdultAccount(params)
        }
    }
}
