/*
 * Only dismisses the companion details fragment; it reloads nothing itself.
 */
package app.companion2

class ReloadAction(
    private val fragment: CompanionDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
