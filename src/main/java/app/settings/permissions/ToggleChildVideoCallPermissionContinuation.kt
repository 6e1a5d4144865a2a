package app.settings.permissions

import kotlinx.coroutines.CoroutineScope

/**
 * Deferred: setOption runs when the block is invoked, and its result becomes the block's result.
 */
fun toggleChildVideoCall(
    interactor: ToggleChildVideoCallPermission,
    action: Int,
    enabled: Boolean,
): suspend CoroutineScope.() -> Any? = {
    interactor.permissionRepository.setOption(action, enabled)
}
