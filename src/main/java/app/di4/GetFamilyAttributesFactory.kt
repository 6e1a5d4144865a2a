/*
 * Creates GetFamilyAttributes with its repository resolved from the Koin scope.
 */
package app.di4

import app.signup3.GetFamilyAttributes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [GetFamilyAttributes].
 */
object GetFamilyAttributesFactory : Function2<Scope, ParametersHolder, GetFamilyAttributes> {
    /**
     * The parameters holder is ignored, and a fresh object is returned on every invoke call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetFamilyAttributes(
            repository = scope.get(),
        )
}
