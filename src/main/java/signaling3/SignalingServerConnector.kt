/*
 * Pairs the session store used to connect with the IO dispatcher that callers switch to.
 */
package signaling3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import sessionstore.SessionStore

class SignalingServerConnector(
    val client: SessionStore
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
