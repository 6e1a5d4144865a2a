/*
 * Wraps the view model's selected ids and group name in GroupArgs and emits them, setting isSaving
 * around the emit. The LiveData setters mean it must run on the main thread.
 */
package app.conversations.groupname

import com.telvero.android.conversations.creategroup.GroupArgs

class NextClickedCoroutine(private val viewModel: CreateGroupViewModel) {

    operator fun invoke() {
        val selectedContactIds = viewModel.selectedContactIds
        val groupName = viewModel.groupName
        viewModel.isSaving.value = true

        val args = GroupArgs(
            selectedContactIds,
            groupName
        )

        viewModel.groupArgsEvent.value = args
        viewModel.isSaving.value = false
    }
}
