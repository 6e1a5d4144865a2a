package stickers3

import app.remote.TelveroRemoteSource
import app.stickers.repository.StickerPackSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the source that CustomStickersLoader reads its sticker state from: the custom stickers
 * are the user contexts the sticker maker saved under its game id.
 */
class CustomStickersRequest(val source: StickerPackSource) : KoinComponent {
    val contexts: TelveroRemoteSource by inject()
}
