/*
 * Creates an ApiKeyProvider for Koin, passing one dependency that the scope resolves by the
 * constructor's parameter type; the definition parameters go unused.
 */
package app.di3

import app.review.ApiKeyProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ApiKeyProviderDefinition : Function2<Scope, DefinitionParameters, ApiKeyProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiKeyProvider = ApiKeyProvider(scope.get())

}
