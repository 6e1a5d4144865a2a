/*
 * Refreshes the global context and derives an interval from its payload, defaulting to 480.
 */
package app.global.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.global.model.GlobalContext

class BlipIntervalContinuation(private val holder: GlobalBlipRepositoryHolder) {
    suspend operator fun invoke(): Long {
        var interval = 60L * 8L
        val resource = holder.repository.refreshGlobalContext()
        if (resource is Resource.Success) {
            try {
                // Payload "5" gives 300; text that is not an integer, such as "5.5", keeps 480.
                interval = resource.value.payload.toInt() * 60L
            } catch (exception: NumberFormatException) {
                // keep the default interval
            }
        }
        return interval
    }
}
