/*
 * Bundles a message repository and sticker assets, both resolved from the Koin scope, into
 * StickerMessageDeps.
 */
package app.di4

import app.messaging3.StickerMessageDeps
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition for [StickerMessageDeps].
 */
object StickerMessageDepsFactory : Function2<Scope, ParametersHolder, StickerMessageDeps> {
    /**
     * Each argument is resolved by its own parameter type, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        StickerMessageDeps(
            messageRepository = scope.get(),
            stickerAssets = scope.get(),
        )
}
