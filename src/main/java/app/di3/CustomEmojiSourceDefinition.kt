/*
 * Creates a CustomEmojiSource from a ResourceProvider fetched from the scope; the explicit type
 * argument pins the lookup to ResourceProvider rather than leaving it to inference.
 */
package app.di3

import app.emoji.CustomEmojiSource
import app.messaging.contract.ResourceProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CustomEmojiSourceDefinition : Function2<Scope, DefinitionParameters, CustomEmojiSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomEmojiSource = CustomEmojiSource(
        scope.get<ResourceProvider>()
    )
}
