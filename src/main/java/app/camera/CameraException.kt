/*
 * Sealed set of camera failures, so a when over CameraException can cover every subclass without
 * an else branch. Some subclasses fix their own message text, while others take it from the
 * caller.
 */
package app.camera

sealed class CameraException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, throwable: java.lang.Exception) : super(message, throwable)

    class StateException(message: String) : CameraException(message)

    class PhotoSizeException() :
        CameraException("ctxOptimalPhotoSize")

    class OpenFailedException : CameraException {
        constructor(message: String) : super(message)
        // Wraps a lower-level failure, such as those caught in openCamera, and keeps it as the
        // cause.
        constructor(e: Exception) : super(
            "ctxUnableToOpenCamera",
            e
        )
    }

    class MissingSizeException() :
        CameraException("ctxMissingOptimalSize")

    class MessageException : CameraException {
        constructor(message: String) : super(message)
        constructor(message: String, throwable: java.lang.Exception) : super(message, throwable)
    }
}
