/*
 * Plain value holder for three nullable names, a nullable image URL and a left flag.
 */
package app.ui

data class GroupAvatarItem(val firstName: String?, val lastName: String?, val nickname: String?, val imageUrl: String?, val hasLeft: Boolean)
