/*
 * Hosts a camera preview that draws effects through an EffectController, which is created in
 * openCamera. It reports captured photos and recorded videos as CameraEvent values on callbacks.
 * Methods that act on the engine use safe calls, so they do nothing until openCamera succeeds.
 * setTarget loads an EffectItem's effect path and attaches a FaceRulerListener to the player only
 * while a ruler effect is selected. Preview and recording control depend on whether the controller
 * has a video recorder: with one, Choreographer frame callbacks drive it; without one, the
 * player's playback is paused or played.
 */
package app.facefilter2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.Choreographer
import android.view.SurfaceView
import app.facefilter.CameraEngine
import app.facefilter.CameraEvent
import app.facefilter.ValueHolder
import app.media.review.FaceRulerListener
import com.fenriro.sdk.effect_player.FrameDataListener
import com.fenriro.sdk.types.Data
import effectengine.EffectCallbacks
import effectengine.EffectConfig
import effectengine.EffectController
import effectengine.EffectData
import effectengine.EffectTouchListener
import effectruntime.EffectRuntime
import java.io.File
import recording.MediaSample

@Suppress("DEPRECATION")
class EffectPlayerView(context: Context) : CameraEngine<EffectData>(context), EffectCallbacks {
    /**
     * Listener attached to the player for ruler effects; it is null while no ruler effect is
     * active, or if no engine existed when one was selected.
     */
    private var frameDataListener: FrameDataListener? = null

    /**
     * Set only by openCamera when it receives a non-empty path, so it stays null otherwise.
     */
    private var engine: EffectController? = null
    override fun onEffectLoaded() {

    }

    override fun onError(p0: Throwable) {

    }

    override fun onResume() {

    }

    override fun onPreviewBitmap(p0: Bitmap) {

    }

    override fun onBitmap(p0: Bitmap) {

    }

    override fun onPause() {

    }

    override fun onData(p0: Data) {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }



    override fun setTarget(target: ValueHolder<EffectData>) {
        // Non-EffectItem targets return early, leaving the current effect and any attached
        // listener untouched.
        if (target !is EffectItem) {
            return
        }
        val effectPath = target.value.path
        val name = target.value.name
        // The load runs asynchronously, and the !! means an engine without an effect manager
        // throws here instead of skipping the load.
        engine?.let { it.effectManager!!.loadAsync(effectPath) }
        val context = engine
        // Works on a local copy so that the field is written once, after the add or remove
        // decision has been made.
        var frameDataListener = frameDataListener
        // Only the exact, case-sensitive names FaceRuler and test_Ruler turn on the ruler
        // listener.
        if (name == "FaceRuler" ||  name == "test_Ruler"){
            // Prevents a second listener when switching between the two ruler effects; with no
            // engine yet, no listener is created.
            if (frameDataListener == null && context != null){
                frameDataListener = FaceRulerListener(context)
                context.player.addFrameDataListener(frameDataListener)
            }
        }else if (frameDataListener != null){
            // Any other effect detaches and drops the ruler listener, so a later ruler effect gets
            // a fresh one.
            context?.player?.removeFrameDataListener(frameDataListener)
            frameDataListener = null
        }
        this.frameDataListener = frameDataListener
    }

    /**
     * Clears only the player's current effect; the engine reference and the listener field are
     * kept.
     */
    override fun release() {
        engine?.player?.effectManager()?.setCurrentEffect(null)
    }

    override fun setTorchEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            engine?.setTorch(2, true)
        } else {
            engine?.setTorch(3, false)
        }
    }

    /**
     * Resets the effect runtime and clears the controller's static current effect path and name
     * without using the engine instance.
     */
    override fun startPreview() {
        val allEffectNames = EffectController.getAllEffectNames()
        EffectRuntime.release()
        EffectController.setCurrentEffectPath(null)
        EffectController.setCurrentEffectName(null)

    }

    /**
     * Turns the recorded file path into a file Uri and publishes it as OnVideoCaptured.
     */
    override fun onVideoRecorded(videoInfo: MediaSample) {
        val file = File(videoInfo.path)
        val uri = Uri.fromFile(file)
        callbacks.setValue(CameraEvent.OnVideoCaptured(uri))
    }

    /**
     * Starts recording to the file's absolute path; with no engine or no video recorder, nothing
     * happens.
     */
    override fun startRecording(path: File) {
        engine?.let { effectcontroller ->
            val recorder = path.absolutePath ?: throw IllegalStateException("At least 1 path for recording should be provided!")
            effectcontroller.videoRecorder?.startRecording(recorder)

        }
    }

    override fun onPhotoCaptured(photo: Bitmap) {
        callbacks.setValue(CameraEvent.OnPhotoCaptured(photo))
    }

    /**
     * With a video recorder, this finishes the recording, calls start on the recorder and posts
     * the controller as a Choreographer frame callback again; without one, player playback
     * resumes.
     */
    override fun stopRecording() {
        engine?.let { effectcontroller ->
                effectcontroller.videoRecorder?.let { recorder ->
                    recorder.finish()
                    recorder.start()
                    Choreographer.getInstance().postFrameCallback(effectcontroller)

                } ?: run {
                    effectcontroller.player!!.playbackPlay()
                }
        }
    }

    /**
     * A null or empty path leaves the engine unset and the torch unchanged.
     */
    override fun openCamera(path: String?, textureView: SurfaceView) {
        if (path != null && path.isNotEmpty()) {
            // Copy the effect assets, then set up the effect engine on the given surface.
            EffectController.copyAssets(context, path)
            // The config listener sends load notifications to onEffectLoaded, and this view also
            // receives the controller's EffectCallbacks.
            engine = EffectController(context, EffectConfig.Builder().listener { onEffectLoaded() }.build()).also {
                it.effectCallbacks = this
                // The holder callback reports later surface creation, changes and destruction to
                // the controller, while the assignment below hands over the surface that exists
                // now.
                textureView.holder.addCallback(it.surfaceCallback)
                it.surface = textureView.holder.surface
                // Touch handling is connected only when the controller exposes a player.
                it.player?.let { player ->
                    textureView.setOnTouchListener(EffectTouchListener(context, player))
                }
                it.startEffect()
            }

            // The torch is switched on every time a camera opens with a usable path.
            setTorchEnabled(true)
        }
    }

    override fun capturePhoto() {
        engine?.videoRecorder?.capture()
    }

    override fun switchCamera() {
        engine?.videoRecorder?.switchCamera()
    }

    /**
     * Mirrors stopRecording: with a video recorder, the frame callback is removed before pausing;
     * otherwise player playback is paused.
     */
    override fun stopPreview() {
        engine?.let { effectcontroller ->
            effectcontroller.videoRecorder?.also { videoRecorder ->
                Choreographer.getInstance().removeFrameCallback(effectcontroller)
                videoRecorder.pause()
            } ?: run {
                effectcontroller.player!!.playbackPause()
            }
        }
        // Separately from that branch, the render handler's renderer is stopped and a message with
        // code 2 is sent to the handler.
        engine?.renderHandler()?.let { handler -> handler.renderer().setRunning(false)
            handler.sendMessage(handler.obtainMessage(2))
        }
    }
}
