/*
 * Exposes the sign-up repository and the messages repository as plain properties.
 */
package app.signup3

import signup.SignupRepository
import app.messaging.repository.MessagesRepository

class DummySignUpServices(val accountApi: SignupRepository, val dummyApi: MessagesRepository)
