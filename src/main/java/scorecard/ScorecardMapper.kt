package scorecard

import com.telvero.android.domain.scorecard.model.ScoreChoice
import com.telvero.android.domain.scorecard.model.ScorecardFormItem

/**
 * The scorecard's fixed answers for one activity: how many times it was done (1, 2 or 3+) and how
 * it felt (0 easy, 1 medium, 2 hard), with the stored values selected.
 */
class ScorecardMapper {
    fun createScoreChoicesWithSelectedValues(selectedCount: Int?, selectedFeeling: Int?): List<ScorecardFormItem.Choice> =
        listOf(
            ScorecardFormItem.Choice(
                ScorecardFormItem.ChoiceType.COUNT,
                listOf(1, 2, 3).map { ScoreChoice(it, it == selectedCount) }
            ),
            ScorecardFormItem.Choice(
                ScorecardFormItem.ChoiceType.FEELING,
                listOf(0, 1, 2).map { ScoreChoice(it, it == selectedFeeling) }
            )
        )
}
