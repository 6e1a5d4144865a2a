package app.facefilter

/**
 * Forwards camera results to the fragment: a captured bitmap or a recorded video's URI.
 */
class ResultEventHandler(private val fragment: AbstractFaceFilterFragment<*>) : (CameraEvent) -> Unit {
    override operator fun invoke(event: CameraEvent) =
        when (event) {
            is CameraEvent.OnPhotoCaptured -> fragment.onBitmapCaptured(event.photo)
            is CameraEvent.OnVideoCaptured -> fragment.onUriPicked(event.videoUri)
        }
}
