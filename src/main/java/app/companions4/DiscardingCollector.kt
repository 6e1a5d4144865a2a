/*
 * Ignores every emitted resource, so collecting into it runs a flow only for its side effects.
 */
package app.companions4

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

class DiscardingCollector {

    companion object : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
        }
    }
}
