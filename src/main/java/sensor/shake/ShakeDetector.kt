package sensor.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.callbacks2.MultiTaskRunner
import crashguard.CrashGuard
import kotlin.math.sqrt

/**
 *  SensorEventListener class for the purpose of listening to shake events that calls MultiTaskRunner with initializeAnalytics
 */
class ShakeDetector : SensorEventListener {

    /**
     *  public ShakeListener listener
     */
    @JvmField
    var listener: ShakeListener? = null

    /**
     * SensorEventListener required override
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // While CrashGuard reports this instance as crashing, the callback returns at once. Any
        // throwable is caught here and handed to CrashGuard.
        if (CrashGuard.isCrashing(this)) return
        try {
            // ignore
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }

    /**
     * SensorEventListener required override
     */
    override fun onSensorChanged(event: SensorEvent) {
        // Same guard as onAccuracyChanged: return early while crashing, and route throwables to
        // CrashGuard.
        if (CrashGuard.isCrashing(this)) return
        try {
            // Read the listener once into a local so the null check and the later use see the same
            // reference.
            val mListener = listener
            if (mListener != null) {
                // This assumes values holds at least three axes. Fewer entries throw, and the
                // catch below handles that.
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                // Dividing by GRAVITY_EARTH (9.80665 m/s²) turns each axis into multiples of g.
                val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                // The threshold is 2.3 g, about 22.6 m/s². For example, x = y = 0 and z = 23 gives
                // gForce ≈ 2.35, which fires.
                if (gForce > 2.3) {
                    (mListener as MultiTaskRunner).initializeAnalytics()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }

    /**
     * shake detector class interface
     */
    interface ShakeListener
}
