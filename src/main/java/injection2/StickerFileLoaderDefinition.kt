package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.FileStore
import stickers.files.StickerFileReader

/**
 * Builds a sticker file reader over the shared FileStore resolved from the scope.
 */
internal object StickerFileLoaderDefinition : Function2<Scope, ParametersHolder, StickerFileReader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StickerFileReader =
        StickerFileReader(scope.get<FileStore>())
}
