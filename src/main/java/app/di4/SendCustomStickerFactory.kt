/*
 * Creates a SendCustomStickerInteractor with its repo resolved by type from the Koin scope.
 */
package app.di4

import app.messaging3.SendCustomStickerInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [SendCustomStickerInteractor].
 */
object SendCustomStickerFactory : Function2<Scope, ParametersHolder, SendCustomStickerInteractor> {
    /**
     * Resolution throws if the scope has no definition matching the repo parameter's type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SendCustomStickerInteractor(
            repo = scope.get(),
        )
}
