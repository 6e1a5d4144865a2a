/*
 * A pickable asset with optional URL and sort position.
 */
package com.telvero.android.domain.reaction.model

data class ReactionOption(
    val id: String,
    val url: String?,
    val position : Int,
) {
    enum class Category{
        ADULTS, KIDS;

        /**
         * Exhaustive when: adding a constant needs a new branch.
         */
        override fun toString(): String {
            return when (this) {
                ADULTS -> "emoji-adults"
                KIDS -> "emoji-kids"
            }
        }
    }
}
