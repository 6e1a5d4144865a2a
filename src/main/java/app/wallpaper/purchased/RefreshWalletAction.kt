/*
 * When invoked, calls purchase(true) on the fragment's view model.
 */
package app.wallpaper.purchased


class RefreshWalletAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    override fun invoke() {

        fragment.viewModel.purchase(true)
    }
}
