/*
 * Builds a Retrofit instance for the base URL given at construction, on the "OkHttp:WithAuth"
 * client, converting plain-string bodies and JSON through Moshi.
 */
package injection2

import calladapter.CallAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class OkHttpAuthClientFactory(val baseUrl: String) : (Scope, ParametersHolder) -> Retrofit {
    override operator fun invoke(scope: Scope, params: ParametersHolder): Retrofit =
        Retrofit.Builder().run {
            client(scope.get<OkHttpClient>(qualifier = named("OkHttp:WithAuth")))
            baseUrl(this@OkHttpAuthClientFactory.baseUrl)
            // Scalars goes first because Retrofit asks converter factories in order and Moshi
            // would otherwise claim String and primitive bodies as JSON.
            addConverterFactory(ScalarsConverterFactory.create())
            // The "Type:Actions" and "Type:Messages" adapter factories are added before
            // KotlinJsonAdapterFactory, so they match their types first and the reflective factory
            // handles the rest.
            addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(scope.get<JsonAdapter.Factory>(qualifier = named("Type:Actions")))
                        .add(scope.get<JsonAdapter.Factory>(qualifier = named("Type:Messages")))
                        .add(KotlinJsonAdapterFactory())
                        .build()
                ),
            )
            addCallAdapterFactory(CallAdapterFactory())
        }.build()
}
