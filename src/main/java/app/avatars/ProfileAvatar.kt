/*
 * One list item's avatar URLs, label, selection flags and participant count.
 */
package app.avatars

data class ProfileAvatar(
    val id: String,
    val avatarUrls: List<String?>,
    val text: String = "",
    var isSelected: Boolean = false,
    val isChecked: Boolean = false,
    val participants: Int,
)
