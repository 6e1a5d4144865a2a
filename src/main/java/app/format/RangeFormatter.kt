/*
 * Contract with two range-formatting variants that share one signature: three integers plus range
 * text.
 */
package app.format

interface RangeFormatter {

    fun formatRange(firstValue: Int, secondValue: Int, thirdValue: Int, rangeText: String): String

    fun formatRangeAlternate(firstValue: Int, secondValue: Int, thirdValue: Int, rangeText: String): String
}
