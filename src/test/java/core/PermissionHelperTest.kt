/*
 * Grants permissions through Robolectric's shadow application and checks two readers of them.
 * PermissionHelper.hasPermissions becomes true once every entry in its permissions array is
 * granted. PermissionsActivity is started with every AppHelpers.requiredPermissions entry granted
 * except READ_PHONE_STATE, and its buttons should follow that grant state.
 */
package core

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.helpers.AppHelpers
import base.PermissionHelper
import com.telvero.android.R
import com.telvero.android.ui_components.activities.PermissionsActivity
import com.telvero.android.ui_components.widgets.CheckableButton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The camera and voice screens go on only when every permission the helper asks for is granted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHelperTest {

    @Test
    fun grantedOnlyWhenAllRequiredPermissionsAre() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val helper = PermissionHelper(context)

        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // Camera alone is not enough, which shows the helper's list holds more than camera.
        assertFalse(helper.hasPermissions(context))

        // Spreads the helper's own array, so the test follows whatever the helper asks for.
        shadowOf(context).grantPermissions(*helper.permissions)
        assertTrue(helper.hasPermissions(context))
    }

    @Test
    fun permissionsScreenReadsPhoneStateAndNotificationsFromTheHelpersList() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Only phone state is left out, so its button is the one expected to be unchecked.
        val granted = AppHelpers.requiredPermissions().filter { it != Manifest.permission.READ_PHONE_STATE }
        shadowOf(context).grantPermissions(*granted.toTypedArray())

        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        assertFalse(activity.findViewById<CheckableButton>(R.id.permissions_phone_state_btn).checked)
        assertTrue(activity.findViewById<CheckableButton>(R.id.permissions_notifications_btn).checked)
        assertTrue(activity.findViewById<CheckableButton>(R.id.permissions_camera_btn).checked)
        // With a permission still missing, the screen does not finish itself.
        assertFalse(activity.isFinishing)
    }
}
