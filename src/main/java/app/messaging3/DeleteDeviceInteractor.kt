/*
 * Holds the MessagesRepository that DeleteDeviceCall reaches through its repo field.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class DeleteDeviceInteractor(
    val repo: MessagesRepository
)
