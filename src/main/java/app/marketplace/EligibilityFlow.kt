package app.marketplace

import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every [Resource] of [source] to `true` when it is a [Resource.Success] holding an
 * [Account] that is not a dummy account, and to `false` otherwise.
 */
class EligibilityFlow(private val source: Flow<Resource<Account?>>) : Flow<Boolean> {
    class Collector(private val c: FlowCollector<Boolean>) : FlowCollector<Resource<Account?>> {

        override suspend fun emit(resource: Resource<Account?>) {
            // Any non-Success state maps to false; each upstream value yields exactly one Boolean,
            // so repeated equal values are not filtered.
            val isEligible = resource is Resource.Success<*> && (resource.value as Account?)?.isDummy == false
            this.c.emit(isEligible)
        }
    }

    /**
     * Each collect starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val eligibilityCollector = Collector(collector)

        this.source.collect(eligibilityCollector)
    }
}
