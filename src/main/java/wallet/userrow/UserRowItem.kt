/*
 * Models row entries as an add item, a placeholder or a user; the two singletons report fixed
 * negative ids, while each user carries its own.
 */
package wallet.userrow

sealed class UserRowItem {
    object Add : UserRowItem() {
        const val addId = -1

        override val id: Int
            get() = addId
    }

    object Placeholder : UserRowItem() {
        const val placeholderId = -2

        override val id: Int
            get() = placeholderId
    }

    data class User(override val id: Int, val name: String, val profilePictureUrl: String?) : UserRowItem()

    abstract val id: Int
}
