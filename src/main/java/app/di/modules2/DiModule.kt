package app.di.modules2

import chat.wallpaper.select.WallpaperSelectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import wallpaper.preview.WallpaperPreviewViewModel
import wallpaper2.SetChatWallpaperDependencies
import wallpaper2.WallpaperDataHolder
import wallpaper2.WallpaperRepositoryHolder
import wallpaper2.WallpaperSourceHolder

object DiModule {
    /**
     * A factory builds a new holder on every injection, and none is shared. Each get() is resolved
     * by its parameter type from the Koin graph.
     */
    val appModule: Module = module {
        factory {
            WallpaperRepositoryHolder(dataSource = get())
        }

        factory {
            WallpaperDataHolder(
                dataSource = get()
            )
        }
        factory {
            SetChatWallpaperDependencies(
                dataSource = get()
            )
        }

        factory {
            WallpaperSourceHolder(
                dataSource = get()
            )
        }
        // Koin keeps one instance per ViewModelStoreOwner, so it survives configuration changes.
        viewModel {
            WallpaperSelectViewModel(
                handle = get(),
                repo = get(),
                coroutineDispatchersHolder = get(),
                marketplaceInteractors = get(),
                accountUserTypeProvider = get()
            )
        }

        viewModel {
            WallpaperPreviewViewModel(
                handle = get(),
                repo = get(),
                setChatWallpaperDependencies = get(),
                coroutineDispatchersHolder = get(),
                accountUserTypeProvider = get()
            )
        }
    }
}
