package androiddi

import app.di4.AndroidFileStoreFactory
import app.di4.ConnectivityClientHolderFactory
import app.di4.GoogleReviewRequesterFactory
import app.di4.FileStoreHolderFactory
import app.di4.GlideFactory
import app.di4.GoogleReviewManagerFactory
import app.di4.MediaDownloaderFactory
import app.file.media.AccountHolder
import app.file.media.ClientHolder
import app.file.media.FileStore
import app.file.media.PreviewBitmapCreator
import app.file.media.ProfileHolder
import app.file.media.SettingsHolder
import app.game.bridge.GameRequester
import app.game.bridge.UserContextService
import app.messaging3.ReportUserInteractor
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import notifications.NotificationCanceller
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import video.player.VideoPlayerViewModel

/**
 * Definitions built on the Android context: file store, image loading and encoding, downloads,
 * connectivity, the in-app review managers, the notification canceller, and the few
 * collaborators that no other module registers (GIF request options, user reports, the video
 * player's view model, profile holder, game session).
 */
fun androidModule(): Module = module {
    single(definition = AndroidFileStoreFactory) bind FileStore::class
    single(definition = FileStoreHolderFactory)
    single(definition = GlideFactory)
    single(definition = MediaDownloaderFactory)
    factory(definition = ConnectivityClientHolderFactory)
    single(definition = GoogleReviewManagerFactory)
    single(definition = GoogleReviewRequesterFactory)
    single { NotificationCanceller(get()) }
    // The rating screen asks for the Play review manager itself.
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    // The GIF grid adds these to its own rounded-corner options; none are set beyond Glide's.
    factory { RequestOptions() }
    factory { ReportUserInteractor(get()) }
    viewModel { VideoPlayerViewModel(get(), get()) }
    factory { ProfileHolder(get()) }
    factory { PreviewBitmapCreator() }
    factory { SettingsHolder(get()) }
    factory { AccountHolder(get()) }
    factory { ClientHolder(get()) }
    // The user context service: store and d are the messaging service, both requesters write
    // through it.
    factory { UserContextService(get(), GameRequester(get(), 0), get(), GameRequester(get(), 1)) }
}
