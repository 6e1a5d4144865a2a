/*
 * Koin definition that returns FirebaseAnalytics for the Android application held by the scope.
 * getInstance returns one shared instance for each app.
 */
package injection2

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val firebaseAnalyticsDefinition : (Scope, ParametersHolder) -> FirebaseAnalytics = {
    scope, _ -> FirebaseAnalytics.getInstance(scope.androidApplication())
}
