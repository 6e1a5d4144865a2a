/*
 * Picks capture sizes and a frame-rate range for one camera and stores them in the shared
 * CameraState, alongside a lazily fetched CameraManager and a mutex. chooseSizes reads the
 * camera's stream configuration and writes the sensor rotation and a front-lens flag into config.
 * It then branches on mode: outside PHOTO it starts from a recorder size and fits a preview to it,
 * and in PHOTO it starts from the largest preview size and the screen ratio, then fits a JPEG size
 * to the preview. closeCamera takes the same mutex while it releases the device.
 */
package app.camera

import android.app.Application
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaRecorder
import android.util.Range
import android.util.Size
import com.telvero.android.service.media.camera.CameraThread
import kotlinx.coroutines.sync.Mutex
import java.util.Collections

/** 处理相机操作的操作器。*/
class CameraEngine(
    context: Application,
    val cameraThread: CameraThread,
    val config: CameraState,
    val settings: CameraLensTracker,
    val displayProvider: DisplayInfo
) {
    /**
     * The CameraManager is fetched from the context only on the first read of cameraManager, not
     * when the engine is built.
     */
    private val cameraManagerLazy = lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    val cameraManager: CameraManager by cameraManagerLazy

    /**
     * Serializes camera device work; closeCamera holds it while closing and clearing the device.
     */
    val mutex = Mutex()


    companion object {
        /** 选择支持的大小。*/
        @JvmStatic
        @Throws(
            CameraAccessException::class,
            CameraException.StateException::class,
            CameraException.OpenFailedException::class
        )
        // Writes results for the camera at position index in cameraIdList into service.config.
        // PHOTO runs the preview-first branch and every other mode runs the recorder-first branch.
        // It throws OpenFailedException when the camera has no stream configuration map, and
        // StateException when a needed size is missing.
        fun chooseSizes(service: CameraEngine, mode: CaptureMode, index: Int) {
            val id = service.cameraManager.cameraIdList[index]
            val characteristics =
                service.cameraManager.getCameraCharacteristics(id)
            val map =
                characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
                    ?: throw CameraException.OpenFailedException("ctxNoStreamableSizeAvailable")
            // A camera that reports no orientation is treated as 0 degrees.
            val sensorOrientation =
                characteristics[CameraCharacteristics.SENSOR_ORIENTATION] ?: 0
            val lensFacing = characteristics[CameraCharacteristics.LENS_FACING]
            val sizeRecorder = map.getOutputSizes(MediaRecorder::class.java)
            val sizePreview =
                map.getOutputSizes(SurfaceTexture::class.java)
            val sizePhoto =
                map.getOutputSizes(ImageFormat.JPEG)
            val fpsRanges =
                characteristics[CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES]

            service.config.rotation = sensorOrientation
            // ready is true only for a front-facing lens; back and external lenses set it false.
            service.config.ready = lensFacing == CameraMetadata.LENS_FACING_FRONT

            if (mode != CaptureMode.PHOTO) {
                // 优先选择宽度不超过 1080 的 16:9 大小，其次 4:3，否则取最后一个
                service.config.photoSize =
                    sizeRecorder.firstOrNull { it.width == it.height * 16 / 9 && it.width <= 1080 }
                        ?: sizeRecorder.firstOrNull { it.width == it.height * 4 / 3 && it.width <= 1080 }
                        ?: sizeRecorder.last()

                val displayMetricsS =
                    service.displayProvider.metrics
                val widthS = displayMetricsS.widthPixels
                val heightS = displayMetricsS.heightPixels

                // photoSize was assigned just above from sizeRecorder, so this reads back that
                // choice as the target ratio.
                val optimalSize =
                    service.config.photoSize ?: throw CameraException.StateException("ctxMissingOptimalSize")
                val width = optimalSize.width
                val height = optimalSize.height

                // 选择与所选大小长宽比相同且不小于屏幕的预览大小
                val bigEnough = ArrayList<Size>()
                for (option in sizePreview) {
                    // Integer aspect check against the chosen size. For 960x540, a 1920x1080
                    // option passes because 1920*540/960 = 1080. Each option's width is compared
                    // with the screen height and its height with the screen width, so a 1080x2340
                    // screen needs at least 2340x1080.
                    if (option.height == option.width * height / width && option.width >= heightS && option.height >= widthS) {
                        bigEnough.add(option)
                    }
                }

                // 取其中面积最小的；若没有，则取第一个
                service.config.previewSize =
                    if (bigEnough.isEmpty()) sizePreview.first()
                    else Collections.min(bigEnough, compareBy<Size> { it.width.toLong() * it.height })

                // 选择帧速率范围
                fpsRanges?.let {
                    var result: Range<Int>? = null
                    // Keeps the range with the lowest upper bound among those with upper below 25
                    // and lower above 10. For example, from [15,15], [15,20], [24,24] and [30,30]
                    // it picks [15,15], and a later tie on upper does not replace it.
                    var minFpsChosen = Int.MAX_VALUE
                    fpsRanges.forEach { range ->
                        if (range.upper < minFpsChosen && range.upper < 25 && range.lower > 10) {
                            minFpsChosen = range.upper
                            result = range
                        }
                    }

                    // The result stays null when no range qualifies, and null still overwrites any
                    // earlier fpsRange.
                    service.config.fpsRange = result
                }
            } else {
                val displayMetrics =
                    service.displayProvider.metrics
                val width = displayMetrics.widthPixels
                val height = displayMetrics.heightPixels

                var videoSizes: Size

                // The largest preview size by area decides the branch below. An empty list throws
                // StateException.
                if (sizePreview.isEmpty()) {
                    throw CameraException.StateException("ctxMissingPreviewSize")
                } else {
                    videoSizes = sizePreview[0]
                    for (i in 1 until sizePreview.size) {
                        val curSize = sizePreview[i]
                        if (videoSizes.height * videoSizes.width < curSize.height * curSize.width) {
                            videoSizes = curSize
                        }
                    }
                }

                when {
                    videoSizes.height < 720 -> {
                        // 最大预览大小低于 720p 时直接使用
                        service.config.previewSize = videoSizes
                    }
                    else -> {
                        // Long side divided by short side, so portrait and landscape screens give
                        // the same ratio. For example, 1080x2340 gives about 2.17.
                        var ratio =
                            if (height >= width) height.toFloat() / width else width.toFloat() / height
                        // Exact float comparison: only a ratio equal to 4f/3 maps to 2 and only
                        // one equal to 16f/9 maps to 1. Every other screen maps to 3 and takes the
                        // 16:9-first path.
                        ratio = if (ratio == 4f / 3) {
                            2f
                        } else if (ratio == 16f / 9) {
                            1f
                        } else {
                            3f
                        }
                        // 4:3 屏幕优先尝试 4:3 预览大小，其他屏幕优先尝试 16:9
                        when (ratio.toInt()) {
                            2 -> {
                                // The choosePreviewSize calls report success as a Boolean. When
                                // both the preferred and the fallback ratio report false, the last
                                // preview size is used.
                                if (!service.config.choosePreviewSize4x3(sizePreview) &&
                                    !service.config.choosePreviewSize16x9(sizePreview)
                                ) {
                                    service.config.previewSize = sizePreview.last()
                                }
                            }
                            else -> {
                                if (!service.config.choosePreviewSize16x9(sizePreview) &&
                                    !service.config.choosePreviewSize4x3(sizePreview)
                                ) {
                                    service.config.previewSize = sizePreview.last()
                                }
                            }
                        }
                    }
                }

                // previewSize was set on every path above, so this reads back the chosen preview
                // as the target ratio.
                val optimalSize =
                    service.config.previewSize ?: throw CameraException.StateException("ctxNoOptimalPhotoSizeAvailable")
                // 选择与预览长宽比相同且不小于屏幕的大小
                val bigEnough = ArrayList<Size>()
                sizePhoto.forEach {
                    // Same integer aspect test as the other branch, with the JPEG size measured
                    // against the preview's ratio and the swapped screen sides as the minimum.
                    if (it.height == optimalSize.height * it.width / optimalSize.width
                        && it.width >= height && it.height >= width
                    ) {
                        bigEnough.add(it)
                    }
                }

                // When no JPEG size is both matching and big enough, the largest JPEG size by area
                // is used. videoSize becomes null if the camera lists no JPEG sizes.
                service.config.videoSize = if (bigEnough.isEmpty()) {
                    sizePhoto.takeIf { it.isNotEmpty() }?.let {
                        var videoSizeI = sizePhoto[0]
                        for (i in 1 until it.size) {
                            val curSize = sizePhoto[i]
                            if (videoSizeI.height * videoSizeI.width < curSize.height * curSize.width) {
                                videoSizeI = curSize
                            }
                        }
                        videoSizeI
                    }
                } else {
                    Collections.min(bigEnough, compareBy<Size> { it.width.toLong() * it.height })
                }

                // 设置帧速率范围
                fpsRanges?.let {
                    var result: Range<Int>? = null
                    // Picks the widest range, and on equal width the one with the higher lower
                    // bound. Starting at -1 means the first range is always taken. From [15,30],
                    // [7,30] and [20,30] it picks [7,30], and between [10,20] and [20,30] it picks
                    // [20,30].
                    var deltaChosen = -1
                    var fpsChosen = 0
                    it.forEach { range ->
                        val delta = range.upper - range.lower
                        if (delta > deltaChosen ||
                            (delta == deltaChosen && range.lower > fpsChosen)
                        ) {
                            fpsChosen = range.lower
                            deltaChosen = delta
                            result = range
                        }
                    }

                    service.config.fpsRange = result
                }
            }
        }
    }
}
