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

    @Test
    fun phoneCallOffHookIsReported() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        val tracker = CallStateTracker(app)

        tracker.startTracking()
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, tracker.callState.value)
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
