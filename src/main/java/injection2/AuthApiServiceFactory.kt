/*
 * Assembles a Retrofit client for MarkupApi from the OkHttpClient bound under the
 * "OkHttp:WithAuth" qualifier, scalar and Moshi converters, and a custom call adapter, building
 * everything anew on each invoke.
 */
package injection2

import api.MarkupApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import calladapter.CallAdapterFactory

/**
 * Builds the MarkupApi (CDN assets) for baseUrl from parts resolved from scope.
 */
class AuthApiServiceFactory(val baseUrl : String) : (Scope, ParametersHolder) -> MarkupApi {
    override operator fun invoke(scope : Scope, parameters : ParametersHolder) : MarkupApi {
        val builder = Retrofit.Builder()
        // Koin resolution throws if no OkHttpClient is bound under this qualifier.
        builder.client(scope.get<OkHttpClient>(named("OkHttp:WithAuth")))
        builder.baseUrl(baseUrl)
        // Added ahead of the converter below, so it is asked first.
        builder.addConverterFactory(ScalarsConverterFactory.create())
        // Moshi consults factories in the order added, so the two named factories are asked before
        // the reflection-based KotlinJsonAdapterFactory, which acts as the fallback.
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(scope.get<JsonAdapter.Factory>(named("Type:Actions")))
        moshiBuilder.add(scope.get<JsonAdapter.Factory>(named("Type:Messages")))
        moshiBuilder.add(KotlinJsonAdapterFactory())
        builder.addConverterFactory(MoshiConverterFactory.create(moshiBuilder.build()))
        builder.addCallAdapterFactory(CallAdapterFactory())
        return builder.build().create(MarkupApi::class.java)
    }
}
