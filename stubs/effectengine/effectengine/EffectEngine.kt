// Stand-in for the Fenriro effect engine's Android layer (packages effectengine, effectruntime,
// recording): its renderer runs in the SDK's native library, which no registry serves. This plain
// renderer keeps the engine's state (loaded effect, playback, torch, recording, frame listeners)
// and draws nothing: a captured photo is a blank frame of the surface's size.
package effectengine

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import com.fenriro.sdk.effect_player.Effect
import com.fenriro.sdk.effect_player.EffectActivatedListener
import com.fenriro.sdk.effect_player.EffectEventListener
import com.fenriro.sdk.effect_player.EffectManager
import com.fenriro.sdk.effect_player.ErrorListener
import com.fenriro.sdk.effect_player.FrameDataListener
import com.fenriro.sdk.effect_player.HintListener
import com.fenriro.sdk.scene.Scene
import com.fenriro.sdk.types.Data
import java.io.File
import recording.MediaSample

/** An effect folder on disk; its name is the folder's name. */
class EffectData(val path: String) {
    val name: String get() = File(path).name
}

/** What the engine reports to its owner. */
interface EffectCallbacks {
    fun onEffectLoaded()
    fun onError(p0: Throwable)
    fun onResume()
    fun onPreviewBitmap(p0: Bitmap)
    fun onBitmap(p0: Bitmap)
    fun onPause()
    fun onData(p0: Data)
    fun onStart()
    fun onStop()
    fun onVideoRecorded(videoInfo: MediaSample)
    fun onPhotoCaptured(photo: Bitmap)
}

/** Engine settings: the listener told once the engine has started. */
class EffectConfig private constructor(val listener: (() -> Unit)?) {
    class Builder {
        private var listener: (() -> Unit)? = null
        fun listener(listener: () -> Unit): Builder = apply { this.listener = listener }
        fun build(): EffectConfig = EffectConfig(listener)
    }
}

/** The SDK's effect manager without its renderer: effects are kept by url, the current one set. */
class StandInEffectManager : EffectManager {
    private var current: Effect? = null
    override fun addEffectActivatedListener(effectActivatedListener: EffectActivatedListener?) = Unit
    override fun addEffectEventListener(effectEventListener: EffectEventListener?) = Unit
    override fun addErrorListener(errorListener: ErrorListener?) = Unit
    override fun addHintListener(hintListener: HintListener?) = Unit
    override fun changeCacheQuota(first: Int, second: Int) = Unit
    override fun createEffect(url: String): Effect = StandInEffect(url)
    override fun current(): Effect? = current
    override fun forceCacheReload() = Unit
    override fun load(url: String): Effect = StandInEffect(url).also { current = it }
    override fun loadAsync(url: String): Effect = load(url)
    override fun removeEffectActivatedListener(effectActivatedListener: EffectActivatedListener?) = Unit
    override fun removeEffectEventListener(effectEventListener: EffectEventListener?) = Unit
    override fun removeErrorListener(errorListener: ErrorListener?) = Unit
    override fun removeHintListener(hintListener: HintListener?) = Unit
    override fun setCurrentEffect(effect: Effect?) {
        current = effect
    }
    override fun setEffectSize(width: Int, height: Int) = Unit
    override fun setEffectVolume(volume: Float) = Unit
    override fun setRenderSurface(surface: Long) = Unit
    override fun unload(effect: Effect?) {
        if (current == effect) current = null
    }
}

/** A loaded effect: its url; with no script engine its JS methods answer empty. */
class StandInEffect(private val url: String) : Effect {
    override fun activate(first: Int, second: Int, third: Int, fourth: Int) = Unit
    override fun callJsMethod(method: String, params: String): String = ""
    override fun deserialize(state: String) = Unit
    override fun dump() = Unit
    override fun dumpFs(path: String) = Unit
    override fun dumpJson(): String = "{}"
    override fun reset() = Unit
    override fun scene(): Scene? = null
    override fun url(): String = url
}

/** Effect playback: the effect manager, frame data listeners and the play/pause state. */
class EffectPlayer {
    private val effectManager = StandInEffectManager()
    private val frameDataListeners = mutableListOf<FrameDataListener>()
    var playing = false
        private set

    fun effectManager(): EffectManager = effectManager
    fun addFrameDataListener(listener: FrameDataListener) {
        frameDataListeners.add(listener)
    }
    fun removeFrameDataListener(listener: FrameDataListener) {
        frameDataListeners.remove(listener)
    }
    fun playbackPlay() {
        playing = true
    }
    fun playbackPause() {
        playing = false
    }
}

/** Records the rendered frames; capture hands a frame of the surface's size to the callbacks. */
class VideoRecorder(private val controller: EffectController) {
    private var path: String? = null
    private var paused = false
    var frontCamera = true
        private set

    fun startRecording(path: String) {
        this.path = path
    }
    /** Ends the recording, writes the file and reports it. */
    fun finish() {
        val file = File(path ?: return)
        path = null
        file.writeBytes(ByteArray(0))
        controller.effectCallbacks?.onVideoRecorded(MediaSample(file.absolutePath))
    }
    fun start() {
        paused = false
    }
    fun pause() {
        paused = true
    }
    fun resume() {
        paused = false
    }
    fun capture() {
        controller.effectCallbacks?.onPhotoCaptured(Bitmap.createBitmap(controller.width, controller.height, Bitmap.Config.ARGB_8888))
    }
    fun switchCamera() {
        frontCamera = !frontCamera
    }
}

/** The render loop's on/off switch. */
class Renderer {
    var running = true
        private set
    fun setRunning(running: Boolean) {
        this.running = running
    }
}

/** The render thread's handler; messages stop the loop (what 2 = stop). */
class RenderHandler(private val renderer: Renderer) : Handler(Looper.getMainLooper()) {
    fun renderer(): Renderer = renderer
}

/**
 * The engine on one surface: effect player, recorder, torch and render loop; the surface size
 * follows the holder's callbacks.
 */
class EffectController(val context: Context, private val config: EffectConfig) : Choreographer.FrameCallback {
    var effectCallbacks: EffectCallbacks? = null
    var surface: Surface? = null
    var width = 720
        private set
    var height = 1280
        private set
    var torchMode = 0
        private set
    val player = EffectPlayer()
    val effectManager: EffectManager get() = player.effectManager()
    val videoRecorder: VideoRecorder? = VideoRecorder(this)
    private val renderHandler = RenderHandler(Renderer())

    val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surface = holder.surface
        }
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            this@EffectController.width = width
            this@EffectController.height = height
        }
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surface = null
        }
    }

    fun renderHandler(): RenderHandler? = renderHandler

    fun startEffect() {
        player.playbackPlay()
        config.listener?.invoke()
        effectCallbacks?.onStart()
    }

    fun setTorch(mode: Int, enabled: Boolean) {
        torchMode = if (enabled) mode else 0
    }

    /** With nothing to draw, a frame schedules no next one (a looping render would never let the main looper idle). */
    override fun doFrame(frameTimeNanos: Long) = Unit

    companion object {
        private var currentEffectPath: String? = null
        private var currentEffectName: String? = null
        private val effectNames = mutableListOf<String>()

        @JvmStatic
        fun getAllEffectNames(): List<String> = effectNames.toList()

        @JvmStatic
        fun setCurrentEffectPath(path: String?) {
            currentEffectPath = path
        }

        @JvmStatic
        fun setCurrentEffectName(name: String?) {
            currentEffectName = name
        }

        /** Registers the effect folder under its name (the effect's files are read in place). */
        @JvmStatic
        fun copyAssets(context: Context, path: String) {
            val name = File(path).name
            if (name !in effectNames) effectNames.add(name)
        }
    }
}

/** Touches on the effect surface; with no renderer to take gestures, none is consumed. */
class EffectTouchListener(private val context: Context, private val player: EffectPlayer) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}
