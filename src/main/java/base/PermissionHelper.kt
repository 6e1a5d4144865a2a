/*
 * Holds the permissions the app needs, checks or requests them through PermissionChecker, and
 * explains a denial in a dialog. Both hasPermissions and requestPermissions read the replaceable
 * permissions array when called. requestPermissions returns the launcher the caller starts, and
 * the callback gets each permission's grant state.
 */
package base

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import app.helpers.AppHelpers
import app.ui.PermissionChecker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telvero.android.R

class PermissionHelper(val context: Context) : PermissionChecker {

    override var permissions: Array<String> = AppHelpers.requiredPermissions()

    override fun hasPermissions(context: Context): Boolean {
        return PermissionChecker.hasPermissions(context, permissions)
    }

    fun requestPermissions(host: Fragment, callback: (Map<String, Boolean>) -> Unit) : ActivityResultLauncher<Array<String>> {
        return PermissionChecker.registerPermissionRequest(host, permissions, callback)
    }

    fun showPermissionDeniedDialog(@StringRes descriptionRes: Int, onResult: () -> Unit) {
        val title = context.getString(R.string.error_title_permissions)
        val message = context.getString(descriptionRes)
        val settings = context.getString(R.string.text_settings)
        // The dialog cannot be cancelled by back or an outside tap, so only the settings button,
        // which runs onResult, or OK, which just closes, dismisses it.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(settings) { dialog, which ->
                onResult.invoke()
            }
            .setPositiveButton(R.string.ok) { dialog, which ->
            }
            .setCancelable(false).create().show()
    }
}
