/*
 * Holds the session-state store and the Default dispatcher on which the interactor requests its
 * state stream.
 */
package signaling3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import sessionstore.SessionStore

class SignalingServerReceiver(
    val client: SessionStore
){

    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
