/*
 * Holds the MessagesRepository that ReportMessageCoroutine uses.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ReportMessageInteractor(val repository: MessagesRepository)
