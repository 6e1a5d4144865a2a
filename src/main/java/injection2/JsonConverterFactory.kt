package injection2

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import d70.a_2
import org.koin.core.scope.Scope

/**
 * KotlinJsonAdapterFactory uses reflection, so Kotlin classes need no generated adapters.
 */
object JsonConverterFactory : (Scope, a_2) -> Moshi {
    override operator fun invoke(scope: Scope, parameters: a_2) =
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
}
