/*
 * Loads the follow requests awaiting approval and publishes them as one flat list for display.
 * getFollowListItems creates an empty ArrayList and collects the repository's approval flow on the
 * IO dispatcher with FollowListCollector, which fills that list. For a non-empty Success the
 * collector appends entries to the list and publishes it. An empty Success publishes the list as
 * it stands, and any other Resource publishes an Error.
 */
package followpath

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import conversations.purchase.requests.RequestItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

object FollowListLoader {

    suspend fun FollowPathRequestViewModel.getFollowListItems() {
        val items = ArrayList<RequestItem>()
        val collector = FollowListCollector(this, items)
        settingsRepository.getFollowRequestsForApproval()
            .flowOn(config.ioDispatcher)
            .collect(collector)
    }

    /**
     * The list is created by getFollowListItems and is the same object for every emission of the
     * flow.
     */
    class FollowListCollector(
        private val viewModel: FollowPathRequestViewModel,
        private val list: ArrayList<RequestItem>
    ) : FlowCollector<Resource<List<FollowRequestsForApproval>>> {
        override suspend fun emit(value: Resource<List<FollowRequestsForApproval>>) {
            val result =
                if (value is Resource.Success) {
                    if (value.value.isEmpty()) {
                        // An empty response is still a Success, not an error, carrying whatever
                        // the list holds, which is nothing on the first emission.
                        FollowPathResult.Success(list)
                    } else {
                        // One requester header per kid, followed by that kid's requests
                        value.value.groupBy { it.kid }.forEach { (kid, approvals) ->
                            val requester =
                                RequestItem.Requester(
                                    itemId = kid.id,
                                    firstName = kid.firstName,
                                    lastName = kid.lastName,
                                    nickName = kid.nickName,
                                    profilePicture = kid.profilePicture
                                )
                            // Example: approvals A1 and A2 for kid K and B1 for kid L produce
                            // [Requester K, Path A1, Path A2, Requester L, Path B1]; groupBy keeps
                            // kids in first-seen order.
                            list.add(requester)
                            // Every request starts neither approved nor declined, and carries the
                            // kid's first name.
                            val items =
                                approvals.map { approval ->
                                    RequestItem.RequestPath(
                                        requesterId = approval.kid.id,
                                        requestId = approval.id,
                                        companion = approval.companion,
                                        approved = false,
                                        declined = false,
                                        requesterFirstName = kid.firstName
                                    )
                                }
                            list.addAll(items)
                        }
                        FollowPathResult.Success(list)
                    }
                } else {
                    FollowPathResult.Error(AppUtils.getErrorMessage(value))
                }
            
            viewModel.updates.value = result
        }
    }
}
