package app.camera

import app.ui.post
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Errors end up here. They are posted to the controller's error events.
 */
class ErrorHandler(
    private val controller: CameraController,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // Every uncaught exception from coroutines using this handler is posted to errors.
        controller.errors.post(exception)
    }
}
