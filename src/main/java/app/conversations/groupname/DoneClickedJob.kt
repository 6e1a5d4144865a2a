package app.conversations.groupname

/**
 * Creates the group conversation from the selected contacts and typed group name.
 */
internal class DoneClickedJob(
    private val viewModel: CreateGroupNameViewModel,
    private val contactIds: List<Int>,
    private val groupName: String,
) {

    suspend fun execute() {
        // Passes the contact IDs and the group name through unchanged.
        viewModel.createGroupConversation(contactIds, groupName)
    }
}
