/*
 * Pairs a recording's file location with its list of recorded decibel levels.
 */
package `in`

data class RecordingInformation(val fileLocation: String, val recordedDecibelLevels: List<Int>)
