/*
 * A Koin definition lambda for the debug log client. It draws on the Android application and the
 * shared dispatcher holder, and ignores the parameters.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import app.videocall2.DispatcherHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import debuglog.BugFenderDebugLogClient

/**
 * androidApplication() throws if Koin was started without an Android context.
 */
internal object BugFenderDebugLogClientDefinition : Lambda<BugFenderDebugLogClient>(2),Function2<Scope,ParametersHolder,BugFenderDebugLogClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BugFenderDebugLogClient {
        // Each call builds a new client. Whether Koin reuses it depends on how this definition is
        // registered.
        return BugFenderDebugLogClient(
            scope.androidApplication(),
            scope.get<DispatcherHolder>()
        )
    }
}
