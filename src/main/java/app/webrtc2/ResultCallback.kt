/*
 * Declares a suspending callback whose result is a nullable list of ICE servers.
 */
package app.webrtc2

import com.telvero.android.domain.global.model.IceServer

interface ResultCallback {
    suspend fun onResult(): List<IceServer>?
}
