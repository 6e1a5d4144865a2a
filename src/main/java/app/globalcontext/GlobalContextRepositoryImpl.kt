/*
 * Adapts four remote API calls to GlobalContextSource, each run through AppUtils.executeRequest
 * with its payload converted by toModel into a GlobalContext resource. The TURN/STUN and
 * blip-duration loaders memoize their first success in public fields, so later calls skip the
 * network; failures are not stored and are retried on the next call. The other two loaders request
 * fresh data on every call.
 */
package app.globalcontext

import app.globalcontext2.GlobalContextSource
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.global.model.GlobalContext
import videocall.remote.GlobalContextApi

class GlobalContextRepositoryImpl(private val dataSource: GlobalContextApi) :
        GlobalContextSource {

    // Successful results of the first two loaders are kept and reused on later calls
    var cachedContext: GlobalContext? = null
    var cachedFallbackContext: GlobalContext? = null

    override fun loadGlobalContext(): Resource<GlobalContext> {
        // A cached value short-circuits the elvis; otherwise the mapped result is returned, and
        // only a Resource.Success writes its value back, so an error leaves the cache null.
        return cachedContext?.let { Resource.Success(it) }
                ?: AppUtils.executeRequest { dataSource.getTurnStunServers() }
                        .map { iceConfigListEntity -> iceConfigListEntity.toModel() }
                        .also { if (it is Resource.Success) cachedContext = it.value }
    }

    override fun refreshGlobalContext(): Resource<GlobalContext> {
        // Same memoizing pattern as loadGlobalContext, but backed by its own field, so the two
        // caches fill independently.
        return cachedFallbackContext?.let { Resource.Success(it) }
                ?: AppUtils.executeRequest { dataSource.getBlipDuration() }
                        .map { blipDuration -> blipDuration.toModel() }
                        .also { if (it is Resource.Success) cachedFallbackContext = it.value }
    }

    /**
     * Not cached: each call issues a new request.
     */
    override fun observeGlobalContext(): Resource<GlobalContext> {
        return AppUtils.executeRequest { dataSource.getVideoCallEnabled() }
                .map { enabled -> enabled.toModel() }
    }

    override fun globalContextState(): Resource<GlobalContext> {
        return AppUtils.executeRequest { dataSource.getMqttEnabled() }
                .map { enabled -> enabled.toModel() }
    }
}
