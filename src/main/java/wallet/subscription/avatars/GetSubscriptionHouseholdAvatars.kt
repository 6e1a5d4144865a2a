/*
 * Exposes household avatars as a cold Flow; each collection runs HouseholdAvatarsLambda, which
 * loads family members through householdRepository and emits one Resource.
 */
package wallet.subscription.avatars

import app.signup3.FamilyMemberLoader
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSubscriptionHouseholdAvatars(
    val householdRepository: FamilyMemberLoader
) {
    /**
     * The household avatars, loaded once per collection.
     */
    operator fun invoke(): Flow<Resource<List<SubscriptionHouseholdAvatarItem>>> = flow { HouseholdAvatarsLambda(this@GetSubscriptionHouseholdAvatars)(this) }
}
