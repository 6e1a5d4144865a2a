/*
 * Checks the second permission in the fragment's permission helper. If it is granted, posts
 * CloseMenu to the view model's action; otherwise launches recordAudioPermissionLauncher for that
 * permission.
 */
package app.chat

import app.ui.PermissionChecker
import chat.ChatAction
import com.telvero.android.conversations.chat.ChatFragment

internal class RecordAudioPermissionCheck(private val fragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val perms = fragment.permissionHelper
        val context = fragment.requireContext()
        val permission = perms.permissions[1]
        if (PermissionChecker.hasPermission(context, permission)) {
            fragment.viewModel.action.value = ChatAction.CloseMenu
        } else {
            fragment.recordAudioPermissionLauncher.launch(permission)
        }
    }
}
