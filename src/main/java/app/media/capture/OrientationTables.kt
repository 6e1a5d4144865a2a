/*
 * Holds three fixed tables mapping a sensor rotation in degrees (0, 90, 180, 270) to a recorder
 * orientation hint; VideoRecorderV2 picks one by camera rotation.
 */
package app.media.capture

import android.util.SparseIntArray

object OrientationTables {
    val defaultRotation = SparseIntArray().apply {
        append(0, 90)
        append(90, 180)
        append(180, 270)
        append(270, 0)
    }
    val reverseRotation = SparseIntArray().apply {
        append(0, 270)
        append(90, 180)
        append(180, 90)
        append(270, 0)
    }
    val mirroredRotation = SparseIntArray().apply {
        append(0, 0)
        append(90, 270)
        append(180, 180)
        append(270, 90)
    }
}
