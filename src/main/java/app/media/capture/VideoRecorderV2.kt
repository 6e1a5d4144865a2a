/*
 * Holds the shared state for video recording. The setup, start and stop coroutines each take the
 * mutex before touching mediaRecorder. The recorder itself is null before setup, after stop, and
 * after a failed setup.
 */
package app.media.capture

import android.media.MediaRecorder
import app.camera.CameraState
import app.camera.DisplayInfo
import com.telvero.android.service.media.camera.CameraTexture
import kotlinx.coroutines.sync.Mutex

class VideoRecorderV2(
    val config: DisplayInfo,
    val settings: CameraState,
    val texture: CameraTexture
) {
    val mutex = Mutex()
    var mediaRecorder: MediaRecorder? = null

    companion object {
        // Picks the recorder's orientation hint from the camera rotation and the sensor rotation.
        fun applyOrientationHint(recorder: VideoRecorderV2) {
            // Only rotations 0, 90 and 270 set a hint; any other value, such as 180, leaves the
            // recorder's default. For example, rotation 90 with sensor rotation 90 gives
            // defaultRotation[90] = 180.
            when (recorder.settings.rotation) {
                0 -> {
                    // At rotation 0 the ready flag chooses between the mirrored table and the raw
                    // sensor rotation. A sensor value missing from a table reads as 0.
                    if (recorder.settings.ready) {
                        recorder.mediaRecorder?.setOrientationHint(
                            OrientationTables.mirroredRotation.get(
                                recorder.config.sensorRotation
                            )
                        )
                    } else {
                        recorder.mediaRecorder?.setOrientationHint(recorder.config.sensorRotation)
                    }
                }

                90 -> recorder.mediaRecorder?.setOrientationHint(
                    OrientationTables.defaultRotation.get(
                        recorder.config.sensorRotation
                    )
                )

                270 -> recorder.mediaRecorder?.setOrientationHint(
                    OrientationTables.reverseRotation.get(
                        recorder.config.sensorRotation
                    )
                )
            }
        }
    }
}
