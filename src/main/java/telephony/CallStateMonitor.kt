/*
 * Defines the start and stop contract for both call state monitors, plus the readiness check each
 * runs before subscribing.
 */
package telephony

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

interface CallStateMonitor {

  object TelephonySupport {

    fun isTelephonyReady(
      context: Context,
      telephonyManager: TelephonyManager?,
    ): Boolean {
      // Requires the telephony feature, a non-null manager and a ready SIM; if any one is missing,
      // the result is false.
      val hasTelephonyFeature: Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
      // The SIM state is only queried on devices with telephony support
      return hasTelephonyFeature && telephonyManager != null &&
        telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }
  }

  fun start()

  fun stop()
}
