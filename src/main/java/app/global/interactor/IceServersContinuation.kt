/*
 * Loads the global context and parses its payload as JSON into a list of ICE servers.
 */
package app.global.interactor

import com.telvero.android.domain.Resource
import com.telvero.android.domain.global.model.GlobalContext
import com.telvero.android.domain.global.model.IceServer

class IceServersContinuation(private val deps: GlobalIceServersDependencies) {
    suspend operator fun invoke(): List<IceServer?>? {
        val globalContextResource: Resource<GlobalContext> = deps.repository.loadGlobalContext()
        if (globalContextResource is Resource.Success) {
            val stringValue = globalContextResource.value.payload
            // The result is null when the load fails or when this parse returns null.
            val result = deps.jsonParser.iceServersAdapter.value.fromJson(stringValue)
            return result?.iceServers
        }
        return null
    }
}
