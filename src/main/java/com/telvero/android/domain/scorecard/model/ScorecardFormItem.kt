/*
 * Models form items; the only variant holds score choices tagged COUNT or FEELING.
 */
package com.telvero.android.domain.scorecard.model

sealed class ScorecardFormItem {

    data class Choice(
        val choiceType: ChoiceType,
        val choices: List<ScoreChoice>
    ): ScorecardFormItem()

    enum class ChoiceType {
        COUNT,
        FEELING
    }
}
