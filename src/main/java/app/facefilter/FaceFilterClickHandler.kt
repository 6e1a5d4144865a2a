/*
 * Tapping the filter that is already selected takes a photo or toggles recording, depending on
 * photoMode. That tap is logged only when the filter at that index has a non-empty id. Tapping any
 * other filter scrolls the carousel to it and selects it.
 */
package app.facefilter

class FaceFilterClickHandler(private val fragment: AbstractFaceFilterFragment<*>) : (Int) -> Unit {
    override operator fun invoke(index: Int) {
        // Clicking the already selected filter captures; any other filter gets selected
        if (fragment.selectedIndex == index) {
            if (fragment.photoMode) {
                fragment.getCameraController().capturePhoto()
            } else {
                fragment.toggleRecording()
            }

            val filterId = fragment.filters[index]?.id
            if (!filterId.isNullOrEmpty()) {
                // The logged mode is "picture" in photo mode and "video" otherwise.
                fragment.getViewModel().logChosenFaceFilter(
                    mode = if (fragment.photoMode) "picture" else "video",
                    id = fragment.filters[index]?.id.orEmpty()
                )
            }
        } else {
            fragment.binding!!.recyclerView.smoothScrollToPosition(index)
            fragment.selectFilter(index)
        }
    }
}
