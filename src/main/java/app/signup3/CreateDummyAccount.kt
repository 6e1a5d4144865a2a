/*
 * Holds the dummy account repository used by CreateDummyAccountContinuation.
 */
package app.signup3

import signup.DummyAccountRepository

class CreateDummyAccount(val api: DummyAccountRepository)
