package app.settings.permissions

import kotlinx.coroutines.CoroutineScope

/**
 * Deferred: updateOption runs when the block is invoked, and its result becomes the block's result.
 */
fun toggleChildVideoCall(
    interactor: ToggleChildVideoCallPermission,
    action: Int,
    enabled: Boolean,
): suspend CoroutineScope.() -> Any? = {
    interactor.permissionRepository.updateOption(action, enabled)
}
