/*
 * Defines the Koin module that registers each screen's ViewModel factory, so views obtain their
 * ViewModels from Koin instead of constructing them.
 */
package app.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {

    /**
     * Suppresses unchecked-cast warnings for the whole module initializer.
     */
    @Suppress("UNCHECKED_CAST")
    val module: Module = module {

        // Each viewModel call registers a definition whose creation Koin routes through the
        // Android ViewModel machinery, so one instance lives per ViewModelStore owner and survives
        // configuration changes.
        viewModel(definition = MarketplaceViewModelFactory)

        viewModel(definition = ScreenViewModelFactory)

        viewModel(definition = CompanionsOriginalsViewModelFactory)

        viewModel(definition = CompanionsViewModelFactory)

        viewModel(definition = CompanionDetailsViewModelFactory)

        viewModel(definition = DelegateViewModelFactory)

        //stickers
        viewModel(definition = StickersViewModelFactory)
        viewModel(definition = StickersPremiumViewModelFactory)
        viewModel(definition = StickerPackDetailsViewModelFactory)

        //games
        viewModel(definition = GamesListViewModelFactory)
        viewModel(definition = GameDetailsViewModelFactory)

        //face filters
        viewModel(definition = GarraNoMarketViewModelFactory)
        viewModel(definition = MarketplaceFaceFilterViewModelFactory)
        viewModel(definition = GarraNoPurchasedViewModelFactory)

        //wallpapers
        viewModel(definition = WallpapersListViewModelFactory)
        viewModel(definition = MarketplaceWallpaperViewModelFactory)
        viewModel(definition = WallpaperPurchasedViewModelFactory)

    }

}
