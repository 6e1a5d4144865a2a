/*
 * Writes a balance into the details screen subtitle as plain decimal text, so 120 becomes "120".
 */
package app.marketplace.garrano

class BalanceTextUpdater(
    private val fragment: GarraNoDetailsFragment
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        fragment.binding.subtitle.text = value.toString()
    }
}
