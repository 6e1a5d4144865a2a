package app.ui

import androidx.activity.result.ActivityResultLauncher

/**
 * A registered request for one runtime [permission]: [launch] asks for it, and the registered
 * callback gets the grant.
 */
class PermissionLauncher(private val launcher: ActivityResultLauncher<String>, val permission: String) {

    fun launch() = launcher.launch(permission)
}
