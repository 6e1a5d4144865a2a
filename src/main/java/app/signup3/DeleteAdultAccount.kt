/*
 * Holds the signup and messages repositories passed to DeleteAdultAccountContinuation.
 */
package app.signup3

import app.messaging.repository.MessagesRepository
import signup.SignupRepository

class DeleteAdultAccount(
    val api: SignupRepository,
    val session: MessagesRepository,
)
