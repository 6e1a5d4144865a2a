package stickers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * The sticker files the chat fetches; an open chat observes it and shows the progress of the
 * first fetch in an [Event.Updated].
 */
interface StickerRepository {

    /** Events for [viewModel] while its collector runs. */
    fun observe(viewModel: ViewModel): Flow<Event>

    /** What changed in the sticker fetches. */
    sealed class Event {
        /** The fetches under way, first the one the chat reports. */
        class Updated(fetches: List<Fetch>) : Event(), List<Fetch> by fetches
    }

    /** One sticker file being fetched, [progress] in percent. */
    data class Fetch(val url: String, val progress: Int)
}
