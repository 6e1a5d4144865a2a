package app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Something that needs runtime permissions: the [permissions] it asks for and whether they are
 * granted. The companion checks single permissions and registers a fragment's request.
 */
interface PermissionChecker {
    var permissions: Array<String>

    fun hasPermissions(context: Context): Boolean

    /** Registers [host]'s request for one [permission]; launching it reports the grant to [callback]. */
    fun registerPermissionLauncher(host: Fragment, permission: String, callback: (Boolean) -> Unit): PermissionLauncher =
        PermissionLauncher(host.registerForActivityResult(ActivityResultContracts.RequestPermission()) { callback(it) }, permission)

    fun hasCameraPermission(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

    companion object {

        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

        @JvmStatic
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all { isGranted(context, it) }

        /** Whether all of [checker]'s permissions are granted. */
        @JvmStatic
        fun hasPermissions(checker: PermissionChecker, context: Context): Boolean = hasPermissions(context, checker.permissions)

        /** Registers [host]'s request for [permissions]; launching it reports each one's grant to [callback]. */
        @JvmStatic
        fun registerPermissionRequest(
            host: Fragment,
            permissions: Array<String>,
            callback: (Map<String, Boolean>) -> Unit,
        ): ActivityResultLauncher<Array<String>> =
            host.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { callback(it) }
    }
}
