/*
 * Pairs an integer score with a mutable selection flag that starts false.
 */
package com.telvero.android.domain.scorecard.model

data class ScoreChoice(
    val value: Int,
    var isSelected: Boolean = false
)
