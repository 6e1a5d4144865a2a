/*
 * Holds a parent's first and last name plus an optional email.
 */
package `in`

data class ParentData(
    val firstName: String,
    val lastName: String,
    val email: String?
)
