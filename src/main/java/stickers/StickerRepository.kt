package stickers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * The stickers the chat offers (the sticker assets and the user's custom stickers), fetched once
 * and kept; an open chat follows the fetch and shows the progress of the one under way.
 */
interface StickerRepository {

    /** Fetches what is not kept yet for [viewModel]'s collector, reporting each step. */
    fun observe(viewModel: ViewModel): Flow<Event>

    /** What changed in the sticker fetch. */
    sealed class Event {
        /** The fetches still under way, the running one first; empty once all are done. */
        class Updated(fetches: List<Fetch>) : Event(), List<Fetch> by fetches
    }

    /** One fetch of [name]; [progress] is the percent of the whole fetch done before it. */
    data class Fetch(val name: String, val progress: Int)
}
