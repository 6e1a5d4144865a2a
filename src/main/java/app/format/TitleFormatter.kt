/*
 * Contract that builds a title from four integers, a text and a suffix.
 */
package app.format

interface TitleFormatter {

    fun formatTitle(firstValue: Int, secondValue: Int, thirdValue: Int, text: String, fourthValue: Int, suffix: String): String
}
