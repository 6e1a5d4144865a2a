/*
 * Collects user-context results and inserts a new-messages header into the view model's
 * publication list. On success it reads the last context's payload as the id of the last seen
 * publication and finds that publication in the list. It then counts the real publications after
 * it, up to the visible count. If there is at least one, it inserts the header just after the seen
 * publication and posts that publication's index as an event. Non-success results are ignored.
 */
package app.companions4

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.FlowCollector

class CompanionPublicationsCollector(private val viewModel: CompanionViewModel) : FlowCollector<Resource<List<UserContext>>>
{
    override suspend fun emit(resource: Resource<List<UserContext>>)
    {
        when (resource)
        {
            is Resource.Success ->
            {
                if (resource.value.isEmpty())
                {
                    return
                }

                if (viewModel.publications.isEmpty())
                {
                    return
                }

                var pendingPostId = 0

                try
                {
                    // A payload that is not a number leaves 0, so only a publication whose id is 0
                    // can match.
                    pendingPostId = resource.value.last().payload.toInt()
                }
                catch(ex: NumberFormatException)
                {
                    // Not a number: stays 0
                }

                viewModel.pendingCount = pendingPostId

                val firstNew = viewModel.publications.indexOfFirst { it.id == viewModel.pendingCount }
                if (firstNew == -1) return

                val firstVisibleIndex = viewModel.countVisiblePublications()
                // The visible count is used as an index; a seen item at or past it means nothing
                // new is on screen. Example: seen at 2 with count 5 slices indices 3 to 5.
                if (firstNew >= firstVisibleIndex) return

                // Items after the last seen one, up to and including the visible count
                val visibleNew = viewModel.publications
                    .slice(firstNew + 1..firstVisibleIndex)
                // Dates, load-more rows, typing indicators and existing headers are not counted as
                // new items.
                val legitimateNewItems = visibleNew.filter { item ->
                    when (item)
                    {
                        is PublicationItem.Date -> false
                        is PublicationItem.LoadMore -> false
                        is PublicationItem.TypingIndicator -> false
                        is PublicationItem.NewMessagesHeader -> false
                        else -> true
                    }
                }.count()
                if (legitimateNewItems < 1) return
                // Place the header immediately above the oldest unseen item (firstNew + 1)
                val insertIndex = firstNew + 1

                viewModel.publications
                    .add(
                        insertIndex,
                        PublicationItem.NewMessagesHeader(
                            newMessageCount = legitimateNewItems))

                LiveEventUtils.post(viewModel.publicationCountEvents, firstNew)
            }
            else -> {}
        }
    }
}
