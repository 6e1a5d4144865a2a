/*
 * Toggles recording on the fragment when run as the close action.
 */
package app.facefilter

class CloseHandler(private val fragment: AbstractFaceFilterFragment<*>) : () -> Unit {
    override operator fun invoke() {
        fragment.toggleRecording()
    }
}
