/*
 * Holds score rows as two variants sharing an id; only MultipleScore's showDivider is mutable, and
 * it takes part in equality.
 */
package scores

sealed class Score {
    data class SingleScore(override val id: Int,
                           val score: Int) : Score()
    data class MultipleScore(override val id: Int,
                             val place: Int,
                             val firstName: String,
                             val score: Int,
                             var showDivider: Boolean = true) : Score()

    abstract val id: Int
}
