/*
 * Logs a claim action inside the analytics interactor's own coroutine context.
 */
package app.jalrizo

import kotlinx.coroutines.withContext

suspend fun JalriZoViewModel.logJalriZoClaim() {
    withContext(analyticsLogger.coroutineContext) {
        logJalriZoClaimAction(analyticsLogger)
    }
}
