/*
 * Holds the MessagesRepository that ReportUserCoroutine uses.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ReportUserInteractor(val repository: MessagesRepository)
