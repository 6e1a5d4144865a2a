package app.di5

import app.companion2.CompanionDetailsViewModel
import app.dialog.welcome.MarketplaceViewModel
import app.marketplace.companion.CompanionsOriginalsViewModel
import app.marketplace.companion.CompanionsViewModel
import app.marketplace.details.GameDetailsViewModel
import app.marketplace.garrano.GarraNoDetailsViewModel
import app.marketplace.garrano.GarraNoPurchasedViewModel
import app.marketplace.games.GamesListViewModel
import app.marketplace.wallpapers.WallpapersListViewModel
import app.viewmodel.ScreenViewModel
import app.viewmodel2.DelegateViewModel
import app.wallpaper.purchased.WallpaperDetailsViewModel
import app.wallpaper.purchased.WallpaperPurchasedViewModel
import marketplace.category.GarraNoMarketViewModel
import marketplace2.StickersPremiumViewModel
import marketplace2.StickersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import sticker.details.StickerPackDetailsViewModel

/**
 * Each viewModel entry builds its instance through Koin, and every get() is resolved by type when
 * the ViewModel is created. The number of get() calls must match the constructor's parameters, and
 * each type must be declared in some loaded module. Otherwise resolution fails at runtime, not at
 * compile time.
 */
object AppModule {

    @Suppress("UNCHECKED_CAST")
    val module: Module = module {

        viewModel { MarketplaceViewModel(get()) }

        viewModel { ScreenViewModel(get()) }

        viewModel { CompanionsOriginalsViewModel(get(), get()) }

        viewModel { CompanionsViewModel(get(), get()) }

        viewModel { CompanionDetailsViewModel(get(), get(), get()) }

        viewModel { DelegateViewModel(get()) }

        //stickers
        viewModel { StickersViewModel(get(), get()) }
        viewModel { StickersPremiumViewModel(get(), get(), get()) }
        viewModel { StickerPackDetailsViewModel(get()) }

        //games
        viewModel { GamesListViewModel(get()) }
        viewModel { GameDetailsViewModel(get()) }

        //face filters
        viewModel { GarraNoMarketViewModel(get(), get()) }
        viewModel { GarraNoDetailsViewModel(get(), get(), get(), get(), get()) }
        viewModel { GarraNoPurchasedViewModel(get(), get(), get(), get(), get(), get()) }

        //wallpapers
        viewModel { WallpapersListViewModel(get(), get()) }
        viewModel { WallpaperDetailsViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel { WallpaperPurchasedViewModel(get(), get(), get(), get(), get(), get()) }

    }

}
