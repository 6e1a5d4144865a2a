package gestures

import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Follows a two-finger twist and reports each change of the angle between the two pointers, in
 * degrees, to [onRotation]. A gesture starts when the second pointer lands and ends when either
 * lifts.
 */
class RotationGestureDetector(private val onRotation: (Float) -> Unit) {

    private var lastAngle = 0f
    private var isRotating = false

    fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount >= 2) {
                lastAngle = angle(event)
                isRotating = true
            }
            MotionEvent.ACTION_MOVE -> if (isRotating && event.pointerCount >= 2) {
                val angle = angle(event)
                var delta = angle - lastAngle
                // Crossing the ±180° seam would read as a full turn the other way.
                if (delta > 180f) delta -= 360f else if (delta < -180f) delta += 360f
                lastAngle = angle
                onRotation(delta)
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isRotating = false
        }
    }

    private fun angle(event: MotionEvent): Float = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()
}
