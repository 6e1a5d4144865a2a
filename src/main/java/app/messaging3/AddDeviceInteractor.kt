/*
 * Looks up a user profile by name on the IO dispatcher and returns the repository's result
 * unchanged.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddDeviceInteractor(private val repository: MessagesRepository) {
    suspend fun addDevice(name: String): Resource<Unit> {
        return withContext(Dispatchers.IO){

            repository.getUserProfileByName(name)
        }
    }
}
