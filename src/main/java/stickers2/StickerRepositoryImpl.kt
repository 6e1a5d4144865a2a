package stickers2

import androidx.lifecycle.ViewModel
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import stickers.StickerRepository

/**
 * Runs the sticker fetches of [source] one after another for each observer. Before each fetch
 * the fetches still to run are reported with the share already done; the last event is always
 * an empty update, whether all fetches succeeded or one failed, so the progress is cleared.
 */
class StickerRepositoryImpl(private val source: CachedStickerSource) : StickerRepository {

    private val fetches: List<Pair<String, suspend () -> Resource<*>>> = listOf(
        "stickers" to { source.getStickers() },
        "custom_stickers" to { source.getCustomStickers() }
    )

    override fun observe(viewModel: ViewModel): Flow<StickerRepository.Event> = flow {
        for ((index, fetch) in fetches.withIndex()) {
            val progress = index * 100 / fetches.size
            emit(StickerRepository.Event.Updated(fetches.drop(index).map { StickerRepository.Fetch(it.first, progress) }))
            // A failed fetch ends this run; the next observer tries again.
            if (fetch.second() !is Resource.Success) break
        }
        emit(StickerRepository.Event.Updated(emptyList()))
    }
}
