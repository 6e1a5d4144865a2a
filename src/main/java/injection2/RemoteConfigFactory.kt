package injection2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvero.android.R
import d70.a_2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import remoteconfig.RemoteConfigImpl

/**
 * The fetch interval comes from an integer resource in seconds, so resource qualifiers can change
 * it without code changes.
 */
object RemoteConfigFactory : (Scope, a_2) -> RemoteConfigImpl {
    override fun invoke(scope: Scope, parameters: a_2) =
        RemoteConfigImpl(
            delegate = FirebaseRemoteConfig.getInstance(),
            fetchIntervalInSeconds = scope.androidApplication().resources.getInteger(R.integer.remote_config_refresh_second),
        )
}
