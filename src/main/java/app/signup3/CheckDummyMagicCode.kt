/*
 * Holds the DummyAccountRepository that CheckMagicCodeCoroutine sends the code to.
 */
package app.signup3

import signup.DummyAccountRepository

class CheckDummyMagicCode(val repository: DummyAccountRepository)
