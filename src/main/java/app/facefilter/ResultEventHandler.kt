package app.facefilter

/**
 * Forwards camera results to the fragment: a captured bitmap or a picked URI.
 */
class ResultEventHandler(private val fragment: AbstractFaceFilterFragment<*>) : (CameraEvent) -> Unit {
    override operator fun invoke(event: CameraEvent) =
        when (event) {
            is CameraEvent.PhotoCaptured -> fragment.onBitmapCaptured(event.value)
            is CameraEvent.UriPicked -> fragment.onUriPicked(event.value)
        }
}
