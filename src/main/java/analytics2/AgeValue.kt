package analytics2

import app.analytics2.AnalyticsValue

/**
 * The analytics value of an age bracket from AgeBracketCalculator: 1 younger than 18, 2 aged 18
 * or older, 3 a birth month in the future.
 */
internal fun Int.toAgeValue(): AnalyticsValue = when (this) {
    1 -> AnalyticsValue.RIGHT_AGE
    2 -> AnalyticsValue.ABOVE_AGE
    else -> AnalyticsValue.UNDER_AGE
}
