/*
 * Builds a FileDownloader from a Context, a DispatcherHolder and a MarkupApi, resolved by explicit
 * type in that order; a missing binding for any of them throws before construction.
 */
package injection2

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import app.videocall2.DispatcherHolder
import api.MarkupApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import file.download.FileDownloader

internal object FileDownloaderDefinition : Lambda<FileDownloader>(2),Function2<Scope,ParametersHolder,FileDownloader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloader {
        return FileDownloader(
            scope.get<Context>(),
            scope.get<DispatcherHolder>(),
            scope.get<MarkupApi>()
        )
    }
}
