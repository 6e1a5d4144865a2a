/*
 * Enumerates the three messaging tabs: conversations, chat and companion.
 */
package navargs

enum class MessagingTab {
    CONVERSATIONS,

    CHAT,

    COMPANION,
}
