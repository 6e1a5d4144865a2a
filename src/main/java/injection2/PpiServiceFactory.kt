package injection2

import api.PartnerAppsApi
import calladapter.CallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create

/**
 * Builds PartnerAppsApi from its own Retrofit instance, so it uses the base URL given to this factory
 * and not the one on any other Retrofit.
 */
class PpiServiceFactory(val baseUrl: String) : (Scope, ParametersHolder) -> PartnerAppsApi {
    override operator fun invoke(scope: Scope, params: ParametersHolder): PartnerAppsApi =
        Retrofit.Builder().run {
            // Must match the "OkHttp:Plain" qualifier exactly; Koin fails at resolution if no
            // client is registered under it.
            client(scope.get<OkHttpClient>(qualifier = named("OkHttp:Plain")))
            baseUrl(this@PpiServiceFactory.baseUrl)
            addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            addCallAdapterFactory(CallAdapterFactory())
        }.build().create()
}
