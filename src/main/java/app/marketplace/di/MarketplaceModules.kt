/*
 * Declares, with Koin, how the marketplace's media, recording, inventory and transaction objects
 * are built and shared. Entries marked single are created once per Koin container. Factory entries
 * build a new instance on every lookup, so TransactionService and MediaPackageInteractor are fresh
 * each time yet share the same VideoValidator. Arguments filled by get() come from any module
 * loaded alongside this one, and Koin throws at lookup when none matches.
 */
package app.marketplace.di

import app.audio.RecorderAttributes
import app.audio.RecorderHolder
import app.audio.UserAgentHolder
import app.media.validator.ImageSizeProvider
import app.media.validator.ImageValidatorImpl
import app.media.validator.VideoValidator
import app.media.validator.VideoValidatorImpl
import app.video.PlayerProvider
import app.video.VideoInformationProvider
import video.player.VideoPlayerViewModel
import inventory.InventoryFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import service.media.MediaPackageInteractor
import transaction.TransactionService

object MarketplaceModules {

    val marketplaceModule: Module = module {
        viewModel { VideoPlayerViewModel(analyticsRepository = get(), authRepository = get()) }
        single { RecorderHolder() }
        single { UserAgentHolder(androidApplication()) }
        single { RecorderAttributes() }
        // Registered under the interface type, so lookups must ask for VideoValidator; asking for
        // VideoValidatorImpl finds no definition.
        single<VideoValidator> { VideoValidatorImpl(androidApplication(), fileStore = get()) }
        factory { InventoryFactory(context = androidContext()) }
        factory {
            TransactionService(
                fileStore = get(),
                videoValidator = get(),
                inventoryFactory = get()
            )
        }
        factory {
            MediaPackageInteractor(
                resolver = get<VideoValidator>(),
                metadataReader = get(),
                thumbnailCache = get()
            )
        }
        factory<VideoInformationProvider> { PlayerProvider(context = androidContext(), playerSource = get()) }
        factory<ImageSizeProvider> { ImageValidatorImpl(androidApplication().contentResolver, fileStore = get()) }
    }

}
