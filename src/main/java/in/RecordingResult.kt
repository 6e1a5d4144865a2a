/*
 * Like RecordingInformation, but also carries the recording's duration as a Long.
 */
package `in`

data class RecordingResult(val fileLocation: String, val recordedDecibelLevels: List<Int>, val duration: Long)
