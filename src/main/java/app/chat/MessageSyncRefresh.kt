package app.chat

import app.messaging3.MessageSyncService

/**
 * Asks the messages repository to load the conversation again, as a retry after a failed load.
 */
fun MessageSyncService.refresh() = repository.refresh()
