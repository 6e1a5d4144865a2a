/*
 * Returns a suspend block that, when invoked, enables or disables the child's device setting and
 * returns the repository call's result.
 */
package app.settings.permissions

import kotlinx.coroutines.CoroutineScope

fun toggleChildFollowPath(
    interactor: ToggleChildFollowPathPermission,
    childId: Int,
    enabled: Boolean,
): suspend CoroutineScope.() -> Any? = {
    interactor.permissionRepository.setDeviceEnabled(childId, enabled)
}
