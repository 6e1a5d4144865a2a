/*
 * Sealed avatar items; each passes hashValue to the base class: the URL's hash (0 when null) or
 * the count.
 */
package wallet.subscription.avatars

sealed class SubscriptionHouseholdAvatarItem(val hashValue: Int) {
    data class Member(val profilePictureUrl: String?) :
        SubscriptionHouseholdAvatarItem(profilePictureUrl.hashCode())

    data class ExtraMembers(val count: Int) : SubscriptionHouseholdAvatarItem(count)
}
