/*
 * Bundles the signup repository and messages repository for accepting an invitation.
 */
package app.signup3

import app.messaging.repository.MessagesRepository
import signup.SignupRepository

class AcceptVeldeLixInvitation(
    val repository: SignupRepository,
    val sessionStore: MessagesRepository
)
