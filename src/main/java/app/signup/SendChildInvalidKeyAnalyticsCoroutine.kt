/*
 * Reports an invalid child key by invoking LogChildInvalidKey with the signup service.
 */
package app.signup

import analytics2.LogChildInvalidKey

internal suspend fun SignupChildViewModel.sendChildInvalidKeyAnalytics(childKey: String) {
    LogChildInvalidKey(signupService, childKey)()

}
