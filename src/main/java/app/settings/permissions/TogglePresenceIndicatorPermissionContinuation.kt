package app.settings.permissions

import kotlinx.coroutines.CoroutineScope

/**
 * Building this block changes nothing; setOption runs only when it is invoked.
 */
fun togglePresenceIndicator(
    interactor: TogglePresenceIndicatorPermission,
    childId: Int,
    enabled: Boolean,
): suspend CoroutineScope.() -> Any? = {
    interactor
        .permissionRepository
        .setOption(childId, enabled)
}
