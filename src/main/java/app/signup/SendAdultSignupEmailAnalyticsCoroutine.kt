package app.signup

import kotlinx.coroutines.withContext

suspend fun sendAdultSignupEmailAnalytics(viewModel: SignupViewModel) {
    val analyticsContext = viewModel.analytics.coroutineContext
    // Suspends until the email event runs on the analytics object's own context.
    withContext(analyticsContext) {
        viewModel.analytics.onboardingEmail()
    }
}
