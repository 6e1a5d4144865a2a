/*
 * Returns the MixpanelAPI instance for the application with the given token. The false argument
 * leaves tracking opted in by default.
 */
package injection2

import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val mixpanelDefinition : (Scope, ParametersHolder) -> MixpanelAPI = {
    scope, _ ->
    MixpanelAPI.getInstance(scope.androidApplication(), "YOUR_MIXPANEL_TOKEN", false)
}
