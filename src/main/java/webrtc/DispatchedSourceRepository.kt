package webrtc

import androidx.emoji2.text.i_2
import app.webrtc2.ResultCallback
import app.global.interactor.GlobalIceServersDependencies
import app.global.interactor.IceServersContinuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.util3.j0_2

class DispatchedSourceRepository(private val source: GlobalIceServersDependencies) : ResultCallback {
    override suspend fun onResult() : Unit? {
        // Returns the lambda's result directly, or suspends until continuation resumes if it
        // yields the suspension marker.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
             i_2.L(j0_2.b, IceServersContinuation(source, null), continuation)
        }
    }
}
