package com.telvero.android.signup.parent

import com.telvero.android.domain.Resource

/**
 * Receives the result of checking the child's profile key on [RepeatPinFragment]: a key the
 * repository confirms is handed on to [RepeatPinFragment.handleRepeatResult]; any other result
 * hands on null, as a missing key does.
 */
class PinCheckCallback(
    private val fragment: RepeatPinFragment,
    private val pin: String
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val confirmed = result is Resource.Success<*> && result.value == true
        RepeatPinFragment.handleRepeatResult(fragment, if (confirmed) pin else null)
    }
}
