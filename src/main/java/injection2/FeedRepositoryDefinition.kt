package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import videocall.remote.VideoCallRepository

/**
 * The single constructor dependency is resolved by its inferred type.
 */
internal object FeedRepositoryDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return VideoCallRepository(scope.get())
    }
}
