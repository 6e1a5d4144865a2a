/*
 * Reports in-call status on older platforms through the deprecated PhoneStateListener. It listens
 * for call state only when telephony is ready, and maps off-hook to true and every other state to
 * false.
 */
package telephony

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

@Suppress("DEPRECATION")
class LegacyCallStateListener(
  private val context: Context,
  private val onCallState: (Boolean) -> Unit,
) : PhoneStateListener(), CallStateMonitor {

  private val telephonyManager =
    lazy { ContextCompat.getSystemService(context, TelephonyManager::class.java) }

  /**
   * Set only after listen is called, so stop sends LISTEN_NONE only for a listener that was
   * subscribed.
   */
  private var isListening = false

  override fun onCallStateChanged(state: Int, phoneNumber: String?) {
    onCallState(state == TelephonyManager.CALL_STATE_OFFHOOK)
  }

  override fun start() {
    if (CallStateMonitor.TelephonySupport.isTelephonyReady(context, telephonyManager.value)) {
      telephonyManager.value?.listen(this, PhoneStateListener.LISTEN_CALL_STATE)
      isListening = true
    } else {
      onCallState(false)
    }
  }

  override fun stop() {
    if (isListening) {
      telephonyManager.value?.listen(this, PhoneStateListener.LISTEN_NONE)
      isListening = false
    }
  }
}
