package injection2

import api.AssetsService
import app.converter.ScalarConverterFactory
import d70.a_2
import g70.e_2
import network.CallAdapterFactory

/**
 * Builds the AssetsService for baseUrl from parts resolved from scope.
 */
class AuthApiServiceFactory(val baseUrl : String) : (e_2, a_2) -> Any {
    override operator fun invoke(scope : e_2, parameters : a_2) : Any {
        val builder = k70.a0_2.b_2()
        // Resolved under the "OkHttp:WithAuth" qualifier, not the unqualified binding.
        builder.b = scope.a(null, u50.x_2::class, e70.b_2("OkHttp:WithAuth"))
        builder.b(baseUrl)
        // Added ahead of the converter below, so it comes first in builder.d.
        builder.d.add(ScalarConverterFactory())
        val moshiBuilder = tz.y_2.a_2()
        moshiBuilder.a(scope.a<tz.n_2.a_2>(null, tz.n_2.a_2::class, e70.b_2("Type:Actions")))
        moshiBuilder.a(scope.a<tz.n_2.a_2>(null, tz.n_2.a_2::class, e70.b_2("Type:Messages")))
        moshiBuilder.a(wz.b_2())
        builder.d.add(l70.a_2(tz.y_2(moshiBuilder)))
        builder.a(CallAdapterFactory(0))
        return builder.c().b(AssetsService::class.java)
    }
}
