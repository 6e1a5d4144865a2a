package repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries the choice made on a finished voice recording (send or delete) from the result buttons
 * to whoever acts on the take; one instance is shared by the recording screen and its host.
 */
class RecordingRepository {
    private val decisions = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** The take is to be sent. */
    fun submit() {
        decisions.tryEmit(true)
    }

    /** The take is to be deleted. */
    fun discard() {
        decisions.tryEmit(false)
    }

    /** true for send, false for delete, in the order they were made. */
    fun decisions(): SharedFlow<Boolean> = decisions
}
