package app.chat

import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

// Collects the result of a write and discards it.
object ResourceIgnoringCollector : FlowCollector<Any?> {
    /**
     * Any value that is not a Resource throws ClassCastException. The Resource itself is dropped.
     */
    override suspend fun emit(value: Any?) {
        value as Resource<*>
    }
}
