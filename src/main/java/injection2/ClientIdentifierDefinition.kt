package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import java.util.UUID

/**
 * Each run generates a new random identifier.
 */
internal object ClientIdentifierDefinition : Lambda<Any>(2),Function2<Scope,ParametersHolder,Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val mqttSteps = xi.j_2()

        // randomUUID gives 36 characters: 32 hex digits in groups of 8-4-4-4-12.
        val uniqueId = UUID.randomUUID().toString()

        // Validate the random client identifier before it is set on the builder
        ad.b_2.I(uniqueId, "Client identifier")
        gj.j_2.d(uniqueId, "Client identifier")
        gj.j_2.f(uniqueId, "Client identifier")
        mqttSteps.d = gj.a_2(uniqueId)

        mqttSteps.d()

        return ((mqttSteps as dl.c_2).c() as dl.c_2).a().b()
    }
}
