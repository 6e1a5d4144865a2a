package audiofx

import com.arthenica.mobileffmpeg.FFmpeg
import com.telvero.android.domain.ffmpeg.model.AudioFX

/**
 * Applies a voice effect to a recorded voice note with ffmpeg: the effect's command (its filter
 * arguments) runs between the recording as input and [applyAudioFX]'s output path, which is
 * overwritten. The call blocks until ffmpeg ends and returns its exit code (0 on success).
 */
class AudioFxProcessor {

    fun applyAudioFX(inputPath: String, outputPath: String, audioFx: AudioFX): Int =
        FFmpeg.execute(arrayOf("-y", "-i", inputPath) + audioFx.command.split(" ").filter { it.isNotEmpty() } + outputPath)
}
