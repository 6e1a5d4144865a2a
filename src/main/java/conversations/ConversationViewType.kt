package conversations

/**
 * The view types of the conversations list, in the order of [ConversationsAdapter]'s item types:
 * the add tile, then conversations of one, two, and three or more other people.
 */
enum class ConversationViewType {
    ADD_CONVERSATION,
    ONE_USER,
    TWO_USERS,
    THREE_PLUS_USERS
}
