package app.jalrizo

import app.analytics2.AnalyticsEvent
import jalrizo.JalriZoAnalyticsInteractor

/** Logs that the welcome-gift screen was opened. */
suspend fun logJalriZoOpenAction(interactor: JalriZoAnalyticsInteractor) =
    interactor.analytics.sendEventOnly(AnalyticsEvent.WELCOME_GIFT_OPEN)

/** Logs that the chosen welcome-gift items were claimed. */
suspend fun logJalriZoClaimAction(interactor: JalriZoAnalyticsInteractor) =
    interactor.analytics.sendEventOnly(AnalyticsEvent.WELCOME_GIFT_CLAIM)
