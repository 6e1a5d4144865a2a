/*
 * Creates RemoteConfigImpl over the default FirebaseRemoteConfig instance, with the minimum fetch
 * interval read from the integer resource remote_config_refresh_second.
 */
package injection2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvero.android.R
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import remoteconfig.RemoteConfigImpl

object RemoteConfigFactory : (Scope, ParametersHolder) -> RemoteConfigImpl {
    /**
     * FirebaseRemoteConfig.getInstance() throws unless the default FirebaseApp is already
     * initialized.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RemoteConfigImpl(
            firebaseHost = FirebaseRemoteConfig.getInstance(),
            minimumFetchInterval = scope.androidApplication().resources.getInteger(R.integer.remote_config_refresh_second),
        )
}
