package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import authstore.PreferencesSettingsStore

/**
 * Only the Application context is passed, so the store holds no Activity.
 */
internal object FileStorageDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return PreferencesSettingsStore(scope.androidApplication())
    }
}
