/*
 * Builds a deferred suspend block; toggleOption runs only once it is invoked, and its return
 * becomes the block's result.
 */
package app.settings.permissions

import kotlinx.coroutines.CoroutineScope

fun toggleTypingIndicator(
    interactor: ToggleTypingIndicatorPermission,
    action: Int,
    enabled: Boolean,
): suspend CoroutineScope.() -> Any? = {
    interactor
        .permissionRepository
        .toggleOption(action, enabled)
}
