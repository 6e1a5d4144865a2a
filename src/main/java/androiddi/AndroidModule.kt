package androiddi

import app.di.definitions.OffersViewModelDef
import app.di3.EightServiceViewModelDefinition
import app.di3.EmptyViewModelDefinition
import app.di3.FourServiceViewModelDefinition
import app.di3.GifsViewModelFactory
import app.di3.SendAnalyticsUserPropertiesFactory
import app.di3.TwoServiceViewModelDefinitionC
import app.di3.TwoServiceViewModelDefinitionD
import app.di3.VerifyCodeViewModelDefinition
import app.di4.AndroidFileStoreFactory
import app.di4.ConnectivityClientHolderFactory
import app.di4.ContextClientFactory
import app.di4.FileStoreHolderFactory
import app.di4.GlideFactory
import app.di4.GoogleReviewManagerFactory
import app.di4.MediaDownloaderFactory
import app.di5.CompanionsOriginalsViewModelFactory
import app.di5.CompanionsViewModelFactory
import app.di5.DelegateViewModelFactory
import app.di5.GamesListViewModelFactory
import app.di5.GarraNoMarketViewModelFactory
import app.di5.StickerPackDetailsViewModelFactory
import app.di5.StickersPremiumViewModelFactory
import app.di5.StickersViewModelFactory
import app.file.media.ProfileHolder
import app.game.bridge.GameRequester
import app.game.bridge.GameSession2
import app.messaging3.ReportUserInteractor
import app.settings2.SettingsViewModel
import app.signup.SignupChildViewModel
import app.signup3.CheckDummyMagicCode
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.telvero.android.R
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.navigation.SignupChildNavigation
import notifications.NotificationCanceller
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import storage2.SharedPrefsInteractor
import video.player.VideoPlayerViewModel
import wallpaper.preview.WallpaperPreviewViewModel

/**
 * Definitions built on the Android context: file store, image loading and encoding, downloads,
 * connectivity, the in-app review manager and the notification canceller; and the screen view
 * models (report, settings, email change, child sign-up, GIFs, media review, frames, wallet
 * requests, marketplace lists, wallpaper preview) with the few collaborators only they use.
 */
fun androidModule(): Module = module {
    single(definition = AndroidFileStoreFactory)
    single(definition = FileStoreHolderFactory)
    single(definition = GlideFactory)
    single(definition = MediaDownloaderFactory)
    factory(definition = ConnectivityClientHolderFactory)
    single(definition = GoogleReviewManagerFactory)
    single(definition = ContextClientFactory)
    single { NotificationCanceller(get()) }
    // The rating screen asks for the Play review manager itself.
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    // The GIF grid adds these to its own rounded-corner options; none are set beyond Glide's.
    factory { RequestOptions() }
    viewModel(definition = GifsViewModelFactory)
    viewModel(definition = FourServiceViewModelDefinition)
    factory { ReportUserInteractor(get()) }
    viewModel { SettingsViewModel(get(), get(), get(), get(), get()) }
    factory(definition = SendAnalyticsUserPropertiesFactory)
    viewModel(definition = EmptyViewModelDefinition)
    viewModel(definition = TwoServiceViewModelDefinitionC)
    viewModel(definition = VerifyCodeViewModelDefinition)
    viewModel {
        SignupChildViewModel(
            get(), get(), get(), get(),
            " " + androidContext().getString(R.string.plg_warning_title_last_separator),
            CheckDummyMagicCode(get()),
            SharedPrefsInteractor(get()),
            get(),
        )
    }
    // Callers must pass the SignupChildActivity as a parameter, and each resolution builds
    // a new navigation object.
    factory { (activity: SignupChildActivity) -> SignupChildNavigation(activity, get()) }
    viewModel { VideoPlayerViewModel(get(), get()) }
    viewModel(definition = EightServiceViewModelDefinition)
    viewModel(definition = TwoServiceViewModelDefinitionD)
    factory { ProfileHolder(get()) }
    viewModel(definition = OffersViewModelDef)
    // The sticker pack screen's category tabs and sheet share one instance through the activity.
    viewModel(definition = StickerPackDetailsViewModelFactory)
    viewModel(definition = StickersViewModelFactory)
    viewModel(definition = StickersPremiumViewModelFactory)
    viewModel(definition = GamesListViewModelFactory)
    viewModel(definition = CompanionsViewModelFactory)
    viewModel(definition = CompanionsOriginalsViewModelFactory)
    viewModel(definition = GarraNoMarketViewModelFactory)
    viewModel(definition = DelegateViewModelFactory)
    viewModel {
        WallpaperPreviewViewModel(
            savedStateHandle = get(),
            wallpaperRepository = get(),
            chatWallpaperRepository = get(),
            dispatchers = get(),
            analyticsLogger = get()
        )
    }
    // The user context service: store and d are the messaging service, both requesters write
    // through it.
    factory { GameSession2(get(), GameRequester(get(), 0), get(), GameRequester(get(), 1)) }
}
