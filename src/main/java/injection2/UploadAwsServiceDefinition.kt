/*
 * Builds a dedicated FileApi client: a fresh Retrofit per invocation on the OkHttpClient qualified
 * "OkHttp:Upload", rooted at awsEndpoint, with a reflective Kotlin Moshi converter and
 * CallAdapterFactory.
 */
package injection2

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import api.FileApi
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import calladapter.CallAdapterFactory

/**
 * Base URL fixed when the definition is created; Retrofit throws IllegalArgumentException if it
 * cannot be parsed or its path does not end with a slash.
 */
internal class UploadAwsServiceDefinition(@JvmField val awsEndpoint: String) : Lambda<FileApi>(2),Function2<Scope,ParametersHolder,FileApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileApi {
        return Retrofit.Builder()
            .client(scope.get(qualifier = StringQualifier("OkHttp:Upload")))
            .baseUrl(awsEndpoint)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(CallAdapterFactory())
            .build()
            .create(FileApi::class.java)
    }
}
