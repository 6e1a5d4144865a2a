package app.files

import kotlinx.coroutines.flow.Flow

/**
 * Each store section has its own accessor, and all of them return a Flow.
 */
interface StoreFlows {
    fun companionsFlow(): Flow<*>
    fun notificationsFlow(): Flow<*>
    fun followRequestsFlow(): Flow<*>

    fun accountFlow(): Flow<*>

    fun analyticsFlow(): Flow<*>

    /** The colour palette of the text and brush bars. */
    fun paletteColors(): Flow<*>
}
