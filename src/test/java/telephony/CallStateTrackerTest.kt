package telephony

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A phone call going off-hook on the device is reported to the video call screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallStateTrackerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val telephony get() = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** A tracker started on a device with telephony, a ready SIM and the phone-state permission. */
    private fun trackerOnAReadySim(): CallStateTracker {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        return CallStateTracker(app).apply { startTracking() }
    }

    @Test
    fun phoneCallOffHookIsReported() {
        val tracker = trackerOnAReadySim()
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, tracker.callState.value)
    }

    /** The SIM leaves the ready state during a video call: the screen's stop still ends the reports. */
    @Test
    fun stopAfterTheSimLeftEndsReports() {
        val tracker = trackerOnAReadySim()
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        tracker.stateMonitor?.stop()
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, tracker.callState.value)
    }

    @Test
    fun withoutTelephonyNoCallIsReported() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        val tracker = CallStateTracker(app)

        tracker.startTracking()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, tracker.callState.value)
    }
}
