package app.signup

/**
 * Reports the rejected child key to the signup service for analytics.
 */
internal suspend fun SignupChildViewModel.sendChildInvalidKeyAnalytics(childKey: String) {
    signupService.logChildInvalidKey(childKey)

}
