package injection2

import d70.a_2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import facefilter.GarraNoApi
import facefilter.GarraNoRepositoryImpl

/**
 * Depends on a GarraNoApi binding, which must be registered in this graph.
 */
internal object PushTokenRepositoryDefinition : Lambda<Any>(2),Function2<Scope,a_2,Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return GarraNoRepositoryImpl(scope.get<GarraNoApi>())
    }
}
