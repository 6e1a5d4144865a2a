/*
 * Builds a GifRepositoryImpl from one dependency whose type Koin infers from the constructor
 * parameter; resolution fails if the scope cannot supply it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import gifs2.GifRepositoryImpl

internal object GifRepositoryDefinition : Lambda<GifRepositoryImpl>(2),Function2<Scope,ParametersHolder,GifRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GifRepositoryImpl {
        return GifRepositoryImpl(scope.get())
    }
}
