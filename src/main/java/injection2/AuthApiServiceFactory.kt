package injection2

import api.AssetsService
import app.converter.ScalarConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import network.CallAdapterFactory

/**
 * Builds the AssetsService for baseUrl from parts resolved from scope.
 */
class AuthApiServiceFactory(val baseUrl : String) : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(scope : Scope, parameters : ParametersHolder) : Any {
        val builder = k70.a0_2.b_2()
        // Resolved under the "OkHttp:WithAuth" qualifier, not the unqualified binding.
        builder.b = scope.get(u50.x_2::class, org.koin.core.qualifier.StringQualifier("OkHttp:WithAuth"))
        builder.b(baseUrl)
        // Added ahead of the converter below, so it comes first in builder.d.
        builder.d.add(ScalarConverterFactory())
        val moshiBuilder = tz.y_2.a_2()
        moshiBuilder.a(scope.get<tz.n_2.a_2>(tz.n_2.a_2::class, org.koin.core.qualifier.StringQualifier("Type:Actions")))
        moshiBuilder.a(scope.get<tz.n_2.a_2>(tz.n_2.a_2::class, org.koin.core.qualifier.StringQualifier("Type:Messages")))
        moshiBuilder.a(wz.b_2())
        builder.d.add(l70.a_2(tz.y_2(moshiBuilder)))
        builder.a(CallAdapterFactory(0))
        return builder.c().b(AssetsService::class.java)
    }
}
