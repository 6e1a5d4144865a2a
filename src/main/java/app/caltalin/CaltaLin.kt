/*
 * Runs a suspend loader in a coroutine and publishes its progress as a LoadResult on stateView,
 * while any non-success result is posted once on resultView. launch does nothing when an earlier
 * run has ended and force is false. A failed run exposes a retry handler that reruns the last
 * loader stored.
 */
package app.caltalin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.LoadResult
import app.ui.SingleLiveEvent
import app.ui.postEvent
import com.telvero.android.domain.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CaltaLin(private val scopeProvider: () -> CoroutineScope) {
    private val state: MutableLiveData<LoadResult> = MutableLiveData()
    private val results: SingleLiveEvent<Resource<*>> = SingleLiveEvent()

    val stateView: LiveData<LoadResult> = state
    val resultView = results

    private lateinit var loadingBlock: suspend() -> Resource<*>?

    fun launch(loader: suspend () -> Resource<*>?, force: Boolean): Job {
        val current = state.value
        // A null state (never launched) or Loading passes this check, so a second call during a
        // load starts another run.
        return if ((current == LoadResult.Completed || current is LoadResult.Failed) && !force) {
            // already finished and not forced: nothing to load
            scopeProvider.invoke().launch {  }
        } else {
            // Stored so the retry handler reruns whichever loader was passed most recently.
            loadingBlock = loader
            performLoading(loader)
        }
    }

    private fun performLoading(loader: (suspend () -> Resource<*>?)): Job = scopeProvider.invoke().launch {
        state.value = LoadResult.Loading

        val result = loader()
        if (result is Resource.Success) {
            state.value = LoadResult.Completed
        } else {
            // A null result still marks the run Failed but posts no event.
            if (result != null) {
                results.postEvent(result)
            }
            state.value = LoadResult.Failed(
                tryAgainHandler = { performLoading(loadingBlock)  }
            )
        }
    }
}
