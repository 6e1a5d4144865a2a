/*
 * Calls getContacts only when no contacts are loaded and isLoading is not true; a null isLoading
 * counts as idle.
 */
package app.conversations.groupname

class StartCoroutine(private val viewModel: CreateGroupViewModel) {

    suspend operator fun invoke() {
        if (viewModel.contacts.isEmpty() && viewModel.isLoading.value != true) {
            viewModel.getContacts()
        }
    }
}
