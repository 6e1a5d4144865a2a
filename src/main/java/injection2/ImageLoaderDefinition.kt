package injection2

import android.content.Context
import d70.a_2
import app.videocall2.DispatcherHolder
import api.MarkupApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import file.download.FileDownloader

/**
 * Context comes from a Koin binding, not from androidApplication(), so some Context must be
 * registered.
 */
internal object ImageLoaderDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return FileDownloader(
            scope.get<Context>(),
            scope.get<DispatcherHolder>(),
            scope.get<MarkupApi>()
        )
    }
}
