/*
 * Holds the log tag string shared by the audio message code.
 */
package audiomessage

object AudioConstants {
    val TAG: String = "AudioMessageManager"
}
