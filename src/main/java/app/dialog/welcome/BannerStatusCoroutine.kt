/*
 * Posts any non-null banner from the banner source to bannerLiveData.
 */
package app.dialog.welcome

class BannerStatusCoroutine(private val viewModel: MarketplaceViewModel) {

    suspend fun run() {
        viewModel.bannerRepository()?.let { banner ->
            viewModel.bannerLiveData.postValue(banner)
        }
    }
}
