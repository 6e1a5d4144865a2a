/*
 * Tracks the device's connection and publishes it as a ConnectionState in stateLiveData. From
 * Android N it listens as the default-network callback; before that it registers
 * ConnectivityReceiver, which shares its state setter, grace timer and flag. Losing a network
 * shows Disconnected, then OtherTransport after five seconds unless a network returns first.
 */
package app.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkStateReceiver(val appContext: Context, val scope: CoroutineScope) : ConnectivityManager.NetworkCallback() {

    val legacyReceiver by lazy { ConnectivityReceiver(this) }
    val connectivityManager by lazy { appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    var stateLiveData = MutableLiveData<ConnectionState>()

    /**
     * The SDK check picks the same path here as in unregister, so each registration is undone by
     * its matching call.
     */
    fun register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(this)
        } else {
            @Suppress("DEPRECATION")
            appContext.registerReceiver(legacyReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    fun unregister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(this)
        } else {
            appContext.unregisterReceiver(legacyReceiver)
        }
    }

    override fun onAvailable(network: Network) = updateNetworkState(network)
    override fun onLost(network: Network) =  updateNetworkState(network)
    /**
     * Called on both availability and loss: capabilities present set the transport state and stop
     * the countdown; none set Disconnected and start the timer, unless a countdown already runs.
     */
    fun updateNetworkState(network: Network) {
        val netCaps = connectivityManager.getNetworkCapabilities(network)
        when {
            netCaps != null -> setNetworkConnectionState(when {
                netCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.Wifi
                netCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.Cellular
                else -> ConnectionState.OtherTransport
            }).also {
                isCountingDown = false
                graceTimer.cancel()
            }
            isCountingDown.not() -> {
                setNetworkConnectionState(ConnectionState.Disconnected)
                graceTimer.start()
            }
            else -> {}
        }
    }

    /**
     * Runs 5000 ms with 1000 ms ticks; ticks set isCountingDown, and on finish the state becomes
     * OtherTransport and the flag clears.
     */
    val graceTimer = object : CountDownTimer(5.seconds.inWholeMilliseconds, 1.seconds.inWholeMilliseconds) {
        override fun onFinish() = setNetworkConnectionState(ConnectionState.OtherTransport).also { isCountingDown = false }
        override fun onTick(millisUntilFinished: Long) { isCountingDown = true }
    }
    var isCountingDown: Boolean = false

    fun setNetworkConnectionState(state: ConnectionState) {
        // Posts on the main dispatcher, since LiveData.value may only be set on the main thread.
        scope.launch(Dispatchers.Main) {
            stateLiveData.value = state
        }
    }
}
