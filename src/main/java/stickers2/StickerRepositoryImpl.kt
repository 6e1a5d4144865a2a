package stickers2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import stickers.StickerRepository

/**
 * One stream of sticker events shared by every observer; the last event is replayed to a new one.
 */
class StickerRepositoryImpl(private val source: CachedStickerSource) : StickerRepository {

    private val events = MutableSharedFlow<StickerRepository.Event>(replay = 1)

    override fun observe(viewModel: ViewModel): Flow<StickerRepository.Event> = events
}
