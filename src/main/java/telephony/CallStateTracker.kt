/*
 * Chooses a call state monitor by platform level, forwards its in-call flag into a single live
 * event, then starts it. On API 31 and above a monitor is created only when READ_PHONE_STATE is
 * granted; otherwise stateMonitor stays null and nothing is posted.
 */
package telephony

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.ui.SingleLiveEvent

class CallStateTracker(application: Application) {

    val context = application

    var stateMonitor: CallStateMonitor? = null
    val callState = SingleLiveEvent<Boolean>()

    fun startTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // postValue can be called from whatever thread the callback arrives on.
                stateMonitor = CallStateCallback(context) { isInCall ->
                    callState.postValue(isInCall)
                }
            }
        } else {
            @Suppress("DEPRECATION")
            stateMonitor = LegacyCallStateListener(context) { isInCall ->
                callState.postValue(isInCall)
            }
        }
        stateMonitor?.start()
    }
}
