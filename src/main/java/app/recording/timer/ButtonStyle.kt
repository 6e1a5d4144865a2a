/*
 * Internal enum that names two button styles: purple and transparent.
 */
package app.recording.timer

internal enum class ButtonStyle {
    STYLE_PURPLE,
    STYLE_TRANSPARENT
}
