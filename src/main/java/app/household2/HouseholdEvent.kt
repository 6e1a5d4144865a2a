/*
 * Events that can be sent: view one MemberItem, load, or exit; only the view event carries data.
 */
package app.household2

sealed class HouseholdEvent
{
    data class ViewMemberEvent(val member: ListItem.MemberItem) : HouseholdEvent()
    {
        override fun toString() : String
        {
            return "ViewHouseholdMember(member=$member)"
        }
    }
    
    object LoadEvent : HouseholdEvent()

    object ExitEvent : HouseholdEvent()
}
