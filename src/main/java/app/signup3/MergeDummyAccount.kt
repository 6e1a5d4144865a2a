/*
 * Holds the dummy account repository and session broadcaster used by
 * MergeDummyAccountContinuation.
 */
package app.signup3

import app.auth2.AuthRepository
import signup.DummyAccountRepository

class MergeDummyAccount(
    val api: DummyAccountRepository,
    val broadcaster: AuthRepository,
)
