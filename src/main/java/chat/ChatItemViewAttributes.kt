/*
 * Groups a chat item's on-screen start coordinates and height.
 */
package chat

data class ChatItemViewAttributes(
    val startingX: Int,
    val startingY: Int,
    val height: Int
)
