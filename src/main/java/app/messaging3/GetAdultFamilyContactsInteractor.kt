/*
 * Holds the MessagesRepository that GetAdultFamilyContactsCall fetches contacts through.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class GetAdultFamilyContactsInteractor(
    val repo: MessagesRepository
)
