package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import facefilter.GarraNoApi
import facefilter.GarraNoRepositoryImpl

/**
 * Depends on a GarraNoApi binding, which must be registered in this graph.
 */
internal object GarraNoRepositoryDefinition : Lambda<GarraNoRepositoryImpl>(2),Function2<Scope,ParametersHolder,GarraNoRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GarraNoRepositoryImpl {
        return GarraNoRepositoryImpl(scope.get<GarraNoApi>())
    }
}
