package injection2

import d70.a_2
import app.videocall2.DispatcherHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import debuglog.BugFenderDebugLogClient

/**
 * androidApplication() throws if Koin was started without an Android context.
 */
internal object LocalCacheDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return BugFenderDebugLogClient(
            scope.androidApplication(),
            scope.get<DispatcherHolder>()
        )
    }
}
