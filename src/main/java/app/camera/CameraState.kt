/*
 * Holds mutable camera setup that the capture classes read, and picks a preview size of one aspect
 * ratio from a list of supported sizes.
 */
package app.camera

import android.hardware.camera2.CameraDevice
import android.util.Range
import android.util.Size

class CameraState {
    var cameraDevice: CameraDevice? = null
    var ready = false
    var photoSize: Size? = null
    var previewSize: Size? = null
    var videoSize: Size? = null
    var fpsRange: Range<Int>? = null
    var rotation = 0



    /**
     * Takes the first match in array order, not the largest, and leaves previewSize unchanged when
     * it returns false. Integer division decides the match: 1280x720 passes as 720*16/9 is 1280,
     * but 854x480 fails since 480*16/9 truncates to 853.
     */
    fun choosePreviewSize16x9(sizes: Array<Size>): Boolean {
        val selectedSizes = ArrayList<Size>()
        for (size in sizes) {
            // we're looking for a 16:9 aspect ratio, with a width of at least 720
            if (size.width == size.height * 16 / 9
                && size.width >= 720
            ) {
                selectedSizes.add(size)
            }
        }
        if (selectedSizes.isNotEmpty()) {
            previewSize = selectedSizes[0]
            return true
        }
        return false
    }

    /**
     * Same rule for 4:3: 1440x1080 passes, while 640x480 fails the width floor.
     */
    fun choosePreviewSize4x3(sizes: Array<Size>): Boolean {
        val selectedSizes = ArrayList<Size>()
        for (size in sizes) {
            // we're looking for a 4:3 aspect ratio, with a width of at least 720
            if (size.width == size.height * 4 / 3
                && size.width >= 720
            ) {
                selectedSizes.add(size)
            }
        }
        if (selectedSizes.isNotEmpty()) {
            previewSize = selectedSizes[0]
            return true
        }
        return false
    }

}
