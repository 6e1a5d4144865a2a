/*
 * Forwards the index the carousel snapped to into selectFilter.
 */
package app.facefilter

class SelectedIndexHandler(private val fragment: AbstractFaceFilterFragment<*>) : (Int) -> Unit {
    override operator fun invoke(selectedIndex: Int) {
        fragment.selectFilter(selectedIndex)
    }
}
