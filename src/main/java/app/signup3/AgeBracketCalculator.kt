/*
 * Maps a birth year and month to a bracket code, using the month's first day as the birth date.
 */
package app.signup3

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit

private const val AGE_REQUIRING_EXTRA_PROTECTIONS = 18

class AgeBracketCalculator {

    // 3: birth month lies in the future, 2: aged 18 or older, 1: younger
    fun calculateAgeBracket(birthYear: Int, birthMonth: Int): Int {
        val today = LocalDate.now()
        val birthDate = YearMonth.of(birthYear, birthMonth).atDay(1)
        return when {
            birthDate.isAfter(today) -> 3
            // Counts whole years only: 17 years 11 months gives 17, so bracket 1.
            ChronoUnit.YEARS.between(birthDate, today) >= AGE_REQUIRING_EXTRA_PROTECTIONS -> 2
            else -> 1
        }
    }

}
