package app.marketplace.wallpapers

/**
 * Grid of the original marketplace wallpapers, the first tab of the wallpapers section; it
 * behaves as the premium grid but loads the originals.
 */
class WallpapersListFragment : MarketplaceFragment() {

    override fun fetchWallpapers() = viewModel.fetchOriginalWallpapers()
}
