/*
 * Contract for building a message string from two texts, four integers and a suffix. The WithId
 * variant takes a fifth integer before the suffix.
 */
package app.format

interface MessageFormatter {

    fun formatMessage(
        firstText: String,
        secondText: String,
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int,
        fourthValue: Int,
        suffix: String
    ): String

    fun formatMessageWithId(
        firstText: String,
        secondText: String,
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int,
        fourthValue: Int,
        fifthValue: Int,
        suffix: String
    ): String
}
