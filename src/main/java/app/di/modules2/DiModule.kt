/*
 * Registers the wallpaper helpers and two wallpaper view models with Koin. Each constructor
 * argument is resolved by get() from the Koin graph when the object is created.
 */
package app.di.modules2

import chat.wallpaper.select.SelectWallpaperViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import wallpaper.preview.WallpaperPreviewViewModel
import wallpaper2.SetChatWallpaperDependencies
import wallpaper2.WallpaperDataHolder
import wallpaper2.WallpaperRepositoryHolder
import wallpaper2.WallpaperSourceHolder

object DiModule {
    val appModule: Module = module {
        // factory builds a new instance on every lookup, so no two consumers share a holder.
        factory {
            WallpaperRepositoryHolder(wallpaperDataSource = get())
        }

        factory {
            WallpaperDataHolder(
                wallpaperDataSource = get()
            )
        }
        factory {
            SetChatWallpaperDependencies(
                wallpaperDataSource = get()
            )
        }

        factory {
            WallpaperSourceHolder(
                wallpaperDataSource = get()
            )
        }
        // viewModel keeps the instance for the lifetime of the requesting ViewModelStoreOwner,
        // which also supplies the savedStateHandle.
        viewModel {
            SelectWallpaperViewModel(
                savedStateHandle = get(),
                wallpaperRepository = get(),
                chatRepository = get(),
                analytics = get(),
                marketplaceRepository = get()
            )
        }

        viewModel {
            WallpaperPreviewViewModel(
                savedStateHandle = get(),
                wallpaperRepository = get(),
                chatWallpaperRepository = get(),
                dispatchers = get(),
                analyticsLogger = get()
            )
        }
    }
}
