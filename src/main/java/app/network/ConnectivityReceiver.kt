/*
 * Handles connectivity broadcasts on older platforms by scanning every network and publishing a
 * state through the NetworkStateReceiver, which owns the grace timer and counting flag.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo

@Suppress("DEPRECATION")
class ConnectivityReceiver(val networkStateReceiver: NetworkStateReceiver) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = networkStateReceiver.run {
        val allNetworks: Array<Network>? =
            connectivityManager.allNetworks

        // With no networks listed, the state becomes OtherTransport, not Disconnected, and the
        // grace timer is left alone.
        if (allNetworks == null || allNetworks.isEmpty()) {
            setNetworkConnectionState(ConnectionState.OtherTransport)
        }
        else {
            val operationNetworks = connectivityManager.allNetworks
            val networkReceiver = this
            for (network in operationNetworks) {
                val networkInfo: NetworkInfo? = networkReceiver.connectivityManager.getNetworkInfo(network)
                // A network with info publishes its transport type and cancels any grace
                // countdown; since each network publishes in turn, several networks give several
                // updates.
                if (networkInfo != null) {
                    val networkType = networkInfo.type
                    networkReceiver.setNetworkConnectionState(when (networkType) {
                        ConnectivityManager.TYPE_WIFI -> ConnectionState.Wifi
                        ConnectivityManager.TYPE_MOBILE -> ConnectionState.Cellular
                        else -> ConnectionState.OtherTransport
                    })
                    networkReceiver.isCountingDown = false
                    networkReceiver.graceTimer.cancel()
                }

                // A network without info sets Disconnected and starts the five-second grace timer,
                // unless a countdown is already running.
                if (networkInfo == null && networkReceiver.isCountingDown.not()) {
                    networkReceiver.setNetworkConnectionState(ConnectionState.Disconnected)
                    networkReceiver.graceTimer.start()
                }
            }
        }
    }
}
