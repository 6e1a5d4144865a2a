package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import facefilter.GarraNoApi

/**
 * Creates the GarraNoApi proxy on the Retrofit bound as "retrofit_service"; resolution fails
 * without it.
 */
internal object GarraNoApiDefinition : Lambda<GarraNoApi>(2),(Scope, ParametersHolder) -> GarraNoApi {
    override fun invoke(p1: Scope, p2: ParametersHolder): GarraNoApi {
        return p1
            .get<Retrofit>(qualifier = named("retrofit_service"))
            .create(GarraNoApi::class.java)
    }
}
