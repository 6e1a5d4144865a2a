/*
 * Rows for a list, each exposing an Int id through the abstract id property. MemberItem takes its
 * id from the caller, while BuyItem, SendItem and HeaderItem default to fixed negative ids. Each
 * subclass overrides toString with its own label.
 */
package app.household2

sealed class ListItem
{
    abstract val id: Int

    data class MemberItem(val id_: Int, val name: String, val avatarUrl: String?, val walletBalance: String) :
        ListItem()
    {
        override val id: Int get() = id_

        override fun toString() : String
        {
            return "HouseholdMember(id=$id_, name=$name, avatarUrl=$avatarUrl, walletBalance=$walletBalance)"
        }
    }

    // The default ids of the three fixed rows differ from one another, so default instances of
    // different kinds never share an id; as data classes, two default BuyItems are equal.
    data class BuyItem(val id_: Int = -222222) : ListItem()
    {
        override val id: Int
            get() = id_

        override fun toString() : String
        {
            return "Buy(id=$id_)"
        }
    }

    data class SendItem(val id_: Int = -111111) : ListItem()
    {
        override val id: Int
            get() = id_

        override fun toString() : String
        {
            return "Send(id=$id_)"
        }
    }

    data class HeaderItem(val id_: Int = -333333) : ListItem()
    {
        override val id: Int
            get() = id_

        override fun toString() : String
        {
            return "Header(id=$id_)"
        }
    }
}
