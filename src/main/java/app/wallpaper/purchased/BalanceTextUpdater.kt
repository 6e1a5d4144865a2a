/*
 * Writes each received balance as decimal text into the fragment's wallet balance view.
 */
package app.wallpaper.purchased

class BalanceTextUpdater(private val fragment: WallpaperDetailsFragment) : (Int) -> Unit {

    override fun invoke(balance: Int) {

        fragment.binding.walletBalance.text = balance.toString()
    }
}
