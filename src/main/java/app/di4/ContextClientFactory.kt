package app.di4

import app.rating.GoogleReviewRequester
import imaging.ImageCache
import imaging.ImageLoader
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [GoogleReviewRequester].
 *
 * Builds an [ImageCache] on the application context (falling back to
 * the application itself when that is null) and wraps it in an
 * [ImageLoader].
 */
object ContextClientFactory : Function2<Scope, ParametersHolder, GoogleReviewRequester> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleReviewRequester {
        // This throws if Koin was started without an Android context.
        val context = scope.androidApplication()
        // The cache gets the application-level context, so this instance never holds an activity
        // context.
        val cache = ImageCache(context = context.applicationContext ?: context)
        return GoogleReviewRequester(
            imageFetcher = ImageLoader(
                imageCache = cache,
            ),
        )
    }
}
