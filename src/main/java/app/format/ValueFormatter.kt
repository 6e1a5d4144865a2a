/*
 * Contract that builds a value string from four integers and a suffix.
 */
package app.format

interface ValueFormatter {

    fun formatValue(firstValue: Int, secondValue: Int, thirdValue: Int, fourthValue: Int, suffix: String): String
}
