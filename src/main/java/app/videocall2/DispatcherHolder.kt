/*
 * Exposes the IO, Default and Main coroutine dispatchers for injection.
 */
package app.videocall2

import kotlinx.coroutines.Dispatchers

class DispatcherHolder {
    val ioDispatcher = Dispatchers.IO
    val defaultDispatcher = Dispatchers.Default
    val mainDispatcher = Dispatchers.Main
}
