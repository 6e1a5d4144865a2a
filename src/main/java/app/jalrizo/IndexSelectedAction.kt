/*
 * Forwards a chosen category index to onAction as OnCategoryChipClick.
 */
package app.jalrizo

class IndexSelectedAction(
    private val onAction: (JalriZoEvent) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onAction(JalriZoEvent.OnCategoryChipClick(index))
    }
}
