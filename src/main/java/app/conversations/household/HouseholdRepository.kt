package app.conversations.household

import app.messaging.MessagingService
import app.pathstore.PathStoreApi

/**
 * Holds one repository for PathStoreInteractors: the path store (store categories) or the
 * messaging service, through which a companion's stored last-unread entry is deleted before a follow.
 */
class HouseholdRepository private constructor(val delegate: Any) {

    constructor(pathStore: PathStoreApi) : this(pathStore as Any)

    constructor(messagingService: MessagingService) : this(messagingService as Any)

    val messagingService: MessagingService
        get() = delegate as MessagingService
}
