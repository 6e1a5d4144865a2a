/*
 * Shares a publication to the view model's conversation ids and stores each share state the sender
 * emits in the view model's share state LiveData.
 */
package app.companions4

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.companions3.SharePublicationSender

suspend fun sharePublicationItemByIdJob(
    viewModel: SharePublicationViewModel,
    origin: Int,
    companionId: String,
    companionName: String)
{
    val flow = flow {
        SharePublicationSender(
            viewModel.conversationIds,
            viewModel.dependencies.config,
            companionId,
            companionName,
            origin
        )(this)
    }

    // flowOn moves only the sender onto the default dispatcher; collecting, and so the LiveData
    // write, stays in the caller's context.
    flow.flowOn(viewModel.dispatcherHolder.defaultDispatcher).collect {
            viewModel.sharePublicationState.value = it
        }
}
