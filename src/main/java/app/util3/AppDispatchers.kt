package app.util3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's loaders switch to.
 */
object AppDispatchers {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val Default: CoroutineDispatcher get() = Dispatchers.Default
    val Main: CoroutineDispatcher get() = Dispatchers.Main
}

/** The view model's scope on the IO dispatcher: cancelled with the view model. */
fun ioScope(viewModel: ViewModel): CoroutineScope = CoroutineScope(viewModel.viewModelScope.coroutineContext + Dispatchers.IO)
