/*
 * Turns one load of family members into avatar items and emits them to the collector from the flow
 * builder. A success yields Member items, capped with an ExtraMembers counter for large
 * households; any other result is re-emitted through mapError.
 */
package wallet.subscription.avatars

import app.signup3.FamilyMemberLoader
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

class HouseholdAvatarsLambda(
    private val avatarsUseCase: GetSubscriptionHouseholdAvatars
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<SubscriptionHouseholdAvatarItem>>>) {
        val result =  avatarsUseCase.householdRepository.loadFamilyMembers()
        if (result is Resource.Success) {
            val members = result.data

            val avatars = mutableListOf<SubscriptionHouseholdAvatarItem>()
            // More than four members: show three avatars and a counter for the rest
            if (members.size > 4) {
                val visible = members.take(3)
                // Example: 6 members give 3 avatars plus ExtraMembers(3); exactly 4 members take
                // the else branch and show all 4, so the counter never reads below 2.
                val extras = members.size - 3
                visible.forEach { member ->
                    val thumbnailUrl = AppUtils.getThumbnailUrl(member.profilePicture?.id)
                    avatars.add(SubscriptionHouseholdAvatarItem.Member(thumbnailUrl))
                }
                avatars.add(SubscriptionHouseholdAvatarItem.ExtraMembers(extras))
            } else {
                members.forEach { member ->
                    val thumbnailUrl = AppUtils.getThumbnailUrl(member.profilePicture?.id)
                    avatars.add(SubscriptionHouseholdAvatarItem.Member(thumbnailUrl))
                }
            }
            collector.emit(Resource.Success(avatars))
        } else {
            collector.emit(result.mapError())
        }
    }
}
