/*
 * Holds display metrics and a sensor rotation that starts at zero.
 */
package app.camera

import android.util.DisplayMetrics

class DisplayInfo {
    val metrics = DisplayMetrics()
    var sensorRotation = 0
}
