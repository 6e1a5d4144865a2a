/*
 * Logs a screen-open action inside the analytics interactor's own coroutine context.
 */
package app.jalrizo

import kotlinx.coroutines.withContext

suspend fun JalriZoViewModel.logJalriZoScreenOpen() {
    withContext(analyticsLogger.coroutineContext) {
        logJalriZoOpenAction(analyticsLogger)
    }
}
