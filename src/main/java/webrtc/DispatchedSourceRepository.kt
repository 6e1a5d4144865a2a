package webrtc

import app.webrtc2.ResultCallback
import app.global.interactor.GlobalIceServersDependencies
import app.global.interactor.IceServersContinuation
import com.telvero.android.domain.global.model.IceServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DispatchedSourceRepository(private val source: GlobalIceServersDependencies) : ResultCallback {
    override suspend fun onResult() : List<IceServer>? {
        // Loads the servers on the IO dispatcher; entries that failed to parse are dropped.
        return withContext(Dispatchers.IO) {
             IceServersContinuation(source).invoke()?.filterNotNull()
        }
    }
}
