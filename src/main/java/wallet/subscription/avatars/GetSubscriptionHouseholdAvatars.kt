package wallet.subscription.avatars

import app.signup3.FamilyMemberLoader

/**
 * Only carries the repository, which HouseholdAvatarsLambda passes to FamilyMemberLoader.
 */
class GetSubscriptionHouseholdAvatars(
    val householdRepository: FamilyMemberLoader
)
