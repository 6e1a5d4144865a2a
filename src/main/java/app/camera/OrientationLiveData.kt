/*
 * Exposes device rotation as LiveData snapped to 0, 90, 180 or 270, with the orientation listener
 * running only while the LiveData has active observers.
 */
package app.camera

import android.content.Context
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

class OrientationLiveData(context: Context) : LiveData<Int>() {
    val orientationListener: OrientationEventListener

    init {
        val appContext = context.applicationContext
        orientationListener = object : OrientationEventListener(appContext) {
            override fun onOrientationChanged(orientation: Int) {
                var rotation = 0
                // Readings above 295 or at most 65, including the -1 sent when the device lies
                // flat, stay 0; for example 200 becomes 180.
                if (orientation > 65) {
                    if (orientation <= 135) {
                        rotation = 90
                    } else if (orientation <= 225) {
                        rotation = 180
                    } else if (orientation <= 295) {
                        rotation = 270
                    }
                }
                val current = value
                // Publishes only changes, so observers are not notified for every small tilt.
                if (current == null || rotation != current) {
                    value = rotation
                }
            }
        }
    }

    override fun onActive() {
        orientationListener.enable()
    }

    override fun onInactive() {
        orientationListener.disable()
    }

}
