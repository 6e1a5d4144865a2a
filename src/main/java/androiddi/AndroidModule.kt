package androiddi

import app.di4.AndroidFileStoreFactory
import app.di4.ConnectivityClientHolderFactory
import app.di4.ContextClientFactory
import app.di4.FileStoreHolderFactory
import app.di4.GlideFactory
import app.di4.GoogleReviewManagerFactory
import app.di4.MediaDownloaderFactory
import notifications.NotificationCanceller
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Definitions built on the Android context: file store, image loading and encoding, downloads,
 * connectivity, the in-app review manager and the notification canceller.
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
}
