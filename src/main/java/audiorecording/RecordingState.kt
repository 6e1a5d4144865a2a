/*
 * UI states that AudioRecordingViewModel maps the recorder's six states onto.
 */
package audiorecording

enum class RecordingState {
    IDLE,
    RECORDING,
    LOADING
}
