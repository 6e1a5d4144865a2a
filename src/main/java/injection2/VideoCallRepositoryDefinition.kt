/*
 * Builds a VideoCallRepository from one dependency whose type Koin infers from the constructor
 * parameter, so that type must be resolvable in the scope.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import videocall.remote.VideoCallRepository

internal object VideoCallRepositoryDefinition : Lambda<VideoCallRepository>(2),Function2<Scope,ParametersHolder,VideoCallRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoCallRepository {
        return VideoCallRepository(scope.get())
    }
}
