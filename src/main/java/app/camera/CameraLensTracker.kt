/*
 * A mutable holder for a selected lens index, which starts at zero.
 */
package app.camera

data class CameraLensTracker(var selectedLens: Int = 0)
