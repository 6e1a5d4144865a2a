package app.coroutine

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as scopeOfViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine helpers for view models and LiveData, callable from Java as static methods. An
 * instance hands out the scope its provider gives.
 */
class CoroutineUtils(private val scopeProvider: () -> CoroutineScope) {

    /** The scope the provider gives now. */
    val scope: CoroutineScope get() = scopeProvider()

    companion object {

        /** The scope of [viewModel], cancelled when it is cleared. */
        @JvmStatic
        @JvmName("getViewModelScope")
        fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.scopeOfViewModel

        /** LiveData whose value [block] emits, run in [context] while the LiveData is observed. */
        @JvmStatic
        fun <T> liveData(context: CoroutineContext, block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> =
            androidx.lifecycle.liveData(context, block = block)
    }
}
