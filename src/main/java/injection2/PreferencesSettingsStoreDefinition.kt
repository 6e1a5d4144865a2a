/*
 * Builds a PreferencesSettingsStore on the Application Koin was started with; androidApplication()
 * throws if no Android context was registered with Koin, so this cannot resolve without it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import authstore.PreferencesSettingsStore

internal object PreferencesSettingsStoreDefinition : Lambda<PreferencesSettingsStore>(2),Function2<Scope,ParametersHolder,PreferencesSettingsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesSettingsStore {
        return PreferencesSettingsStore(scope.androidApplication())
    }
}
