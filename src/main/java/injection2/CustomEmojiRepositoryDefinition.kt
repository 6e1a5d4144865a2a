/*
 * Builds a CustomEmojiRepository around one dependency whose type Koin infers from the constructor
 * parameter, so that type must be resolvable in the scope.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import customemoji.CustomEmojiRepository

internal object CustomEmojiRepositoryDefinition : Lambda<CustomEmojiRepository>(2),Function2<Scope,ParametersHolder,CustomEmojiRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomEmojiRepository {
        return CustomEmojiRepository(scope.get())
    }
}
