/*
 * Forwards a custom activity event to analytics when both category and payload are present,
 * running it in the image converter's coroutine context.
 */
package app.game.viewmodel

import kotlinx.coroutines.withContext

internal class SendAnalyticsCoroutine(
    private val viewModel: PpiGameViewModel,
    private val eventName: String?,
    private val category: String?,
    private val payload: Any?
) {
    suspend operator fun invoke() {
        // If either value is null, the event is dropped with no error. A null eventName is passed
        // through as it is.
        if ((category != null) && (payload != null)) {
            withContext(viewModel.repository.imageConverter.coroutineContext) {
                analytics2.CustomActivityEventCoroutine(
                    viewModel.repository.imageConverter,
                    category,
                    payload,
                    eventName
                )()
            }
        }
    }
}
