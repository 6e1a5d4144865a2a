/*
 * Provides a Moshi instance whose only added adapter factory is the reflection-based
 * KotlinJsonAdapterFactory; each call builds a new instance.
 */
package injection2

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JsonConverterFactory : (Scope, ParametersHolder) -> Moshi {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
}
