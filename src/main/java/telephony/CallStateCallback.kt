/*
 * Reports in-call status on newer platforms by registering itself as a TelephonyCallback on the
 * main executor when telephony is ready. Each call state change reaches onCallStateChanged, which
 * passes true only for off-hook. The registered flag ties stop to a start that actually
 * registered.
 */
package telephony

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyCallback.CallStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import telephony.CallStateMonitor.TelephonySupport

class CallStateCallback(private val context: Context, private val onCallState: (Boolean) -> Unit) :
  TelephonyCallback(),
  CallStateListener,
  CallStateMonitor {

  private val telephonyManager =
    lazy { ContextCompat.getSystemService(context, TelephonyManager::class.java) }

  private var registered = false

  override fun start() {
    if (TelephonySupport.isTelephonyReady(context, telephonyManager.value)) {
      telephonyManager.value?.registerTelephonyCallback(
        context.mainExecutor,
        this
      )
      registered = true
    } else {
      // Without ready telephony nothing is registered, so the listener gets a single false instead
      // of silence.
      onCallState(false)
    }
  }

  override fun onCallStateChanged(state: Int) {
    onCallState(state == TelephonyManager.CALL_STATE_OFFHOOK)
  }

  override fun stop() {
    if (registered) {
      telephonyManager.value?.unregisterTelephonyCallback(this)
      registered = false
    }
  }
}
