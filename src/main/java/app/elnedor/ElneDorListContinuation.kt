/*
 * Holds the state of a suspended getListItems call. On resume, invokeSuspend stores the result,
 * marks labelBits and calls getListItems on the captured view model again with this object.
 */
package app.elnedor

import com.telvero.android.domain.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ElneDorListContinuation(
    private val capturedViewModel: ElneDorViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var viewModel: ElneDorViewModel? = null
    var resource: Resource<*>? = null
    var cachedResource: Resource<*>? = null
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks a resumed call so getListItems reuses this continuation.
        this.labelBits =
            labelBits or Integer.MIN_VALUE
        return capturedViewModel.getListItems(this)
    }
}
