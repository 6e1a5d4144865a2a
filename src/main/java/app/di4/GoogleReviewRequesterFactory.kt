package app.di4

import app.rating.GoogleReviewRequester
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition for [GoogleReviewRequester].
 *
 * Builds the Play in-app review manager on the application context (falling back to the
 * application itself when that is null).
 */
object GoogleReviewRequesterFactory : Function2<Scope, ParametersHolder, GoogleReviewRequester> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleReviewRequester {
        // This throws if Koin was started without an Android context.
        val context = scope.androidApplication()
        // The manager gets the application-level context, so this instance never holds an activity
        // context.
        val manager = ReviewManagerFactory.create(context.applicationContext ?: context)
        return GoogleReviewRequester(
            manager = manager,
        )
    }
}
