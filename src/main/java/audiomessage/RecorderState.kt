/*
 * Recorder states; a failed prepare, start or stop reports ERROR.
 */
package audiomessage

enum class RecorderState {
    IDLE, LOADING, LOADING_COMPLETED, RECORDING, COMPLETED, ERROR
}
