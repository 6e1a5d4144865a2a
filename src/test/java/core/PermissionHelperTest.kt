package core

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import base.PermissionHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        assertFalse(helper.hasPermissions(context))

        shadowOf(context).grantPermissions(*helper.permissions)
        assertTrue(helper.hasPermissions(context))
    }
}
