/*
 * Checks the permissions screen with only the camera permission missing. The camera row starts
 * unchecked and the screen stays open. Tapping the row's button requests that one permission. A
 * granted result checks the row and finishes the screen with RESULT_OK. The shadow application's
 * granted set is prepared before the activity is built, and it is updated again before the result
 * callback runs.
 */
package media

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.helpers.AppHelpers
import com.telvero.android.R
import com.telvero.android.ui_components.activities.PermissionsActivity
import com.telvero.android.ui_components.widgets.CheckableButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permissions screen (opened by its manifest action) asks for each missing permission and closes once all are granted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionsScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val open = Intent("com.telvero.android.permissions.open").setPackage(app.packageName)

    @Test
    fun tappingAMissingPermissionAsksForItAndAGrantClosesTheScreen() {
        // Every required permission except CAMERA is granted, so exactly one is missing and the
        // screen must stay open.
        val granted = AppHelpers.requiredPermissions().filter { it != Manifest.permission.CAMERA }
        shadowOf(app).grantPermissions(*granted.toTypedArray())
        // Resolving the action first proves the manifest routes it to PermissionsActivity, not
        // just that the class can be built.
        val component = app.packageManager.resolveActivity(open, 0)!!.activityInfo.name
        assertEquals(PermissionsActivity::class.java.name, component)

        val controller = Robolectric.buildActivity(PermissionsActivity::class.java, open).setup()
        val activity = controller.get()
        val camera = activity.findViewById<CheckableButton>(R.id.permissions_camera_btn)
        assertFalse(camera.checked)
        assertFalse(activity.isFinishing)

        // The tap goes to the inner btnAskPermission view, not to the CheckableButton itself.
        camera.findViewById<android.view.View>(R.id.btnAskPermission).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // 0 is PackageManager.PERMISSION_GRANTED. The grant above is recorded first so the shadow
        // permission state agrees with the result delivered here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        // Runs main-looper work posted by the result handling before the row and the finish state
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.checked)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
