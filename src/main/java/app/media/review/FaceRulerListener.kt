/*
 * Reacts to each processed frame by reading its ruler value. When the current effect's URL ends in
 * the FaceRuler segment, it passes that value as text to the effect's setFaceDistanceData method.
 * Null frames and effects with an empty URL are ignored.
 */
package app.media.review

import com.fenriro.sdk.effect_player.FrameDataListener
import com.fenriro.sdk.types.FrameData
import effectengine.EffectController
import logging.LogUtil

// Sends the face ruler value to the face ruler effect and logs it
class FaceRulerListener(private val player: EffectController) : FrameDataListener {
    override fun onFrameDataProcessed(data: FrameData?) {
        val ePlayer=player.effectManager
        ePlayer.current()?.let { currentEffect ->
            val effectUrl = currentEffect.url()

            if(data != null && effectUrl.isNotEmpty()) {
                try {
                    val ruler: Float = data.ruler
                    // The last path segment picks the case: FaceRuler both receives the value and
                    // logs it, test_Ruler only logs it, and any other segment does nothing.
                    val effectTemp = effectUrl.split("/")
                    if (effectTemp.last() == "FaceRuler") {
                        currentEffect.callJsMethod(
                            "setFaceDistanceData",
                            "{\"text\":\"$ruler\",\"R\":\"255\",\"G\":\"0\",\"B\":\"0\",\"A\":\"255\"}"
                        )
                    }

                    if (effectTemp.last() == "test_Ruler" || effectTemp.last() == "FaceRuler") {
                        LogUtil.d("Ruler value is $ruler")
                    }
                } catch (e: Throwable) {
                    // Any Throwable from reading or sending the value is logged and dropped, so
                    // the frame callback does not fail.
                    LogUtil.e("Place your face into frame, please! Error: $e")
                }
            }
        }
    }
}
