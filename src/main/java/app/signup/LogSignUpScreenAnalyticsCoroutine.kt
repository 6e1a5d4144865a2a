/*
 * Logs the given child key as a screen name through the view model's signup service.
 */
package app.signup

internal suspend fun SignupChildViewModel.logSignUpScreenAnalytics(childKey: String) {
    signupService.logScreenName(childKey)

}
