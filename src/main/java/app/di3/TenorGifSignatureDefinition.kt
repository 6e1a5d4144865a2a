/*
 * Creates a TenorGifSignature from the SharedPrefsInteractor held by the scope; the object is
 * internal, so only code in the same module can reference it.
 */
package app.di3

import app.chat.TenorGifSignature
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import storage2.SharedPrefsInteractor

internal object TenorGifSignatureDefinition : Function2<Scope, DefinitionParameters, TenorGifSignature> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TenorGifSignature = TenorGifSignature(
        scope.get<SharedPrefsInteractor>()
    )
}
